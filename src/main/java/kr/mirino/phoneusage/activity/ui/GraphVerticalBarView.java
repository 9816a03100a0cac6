/*
 * One bar column of a vertical bar chart: a value label above a colored bar whose height is a
 * share of a fixed chart height. Callers set the color, then the data, then call setupView. The
 * color is only read in setupView, and the bar is added keeping the layout params that setData
 * gave it.
 */
package kr.mirino.phoneusage.activity.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.mirino.phoneusage.Cons;

public class GraphVerticalBarView extends LinearLayout {

  private int graphColor1;
  private TextView mValueTextView;
  private ImageView mBarImageView;
  private float mPercent = 0;
  private int graphHeight;

  public GraphVerticalBarView(Context context, int graphHeight) {
    super(context);
    this.graphHeight = graphHeight;

    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        LayoutParams.MATCH_PARENT, graphHeight);
    lp.weight = 1;
    setLayoutParams(lp);

    mValueTextView = new AutoResizeTextView(context);
    mValueTextView.setSingleLine();
    mBarImageView = new ImageView(context);
  }

  public void setupView() {
    setOrientation(LinearLayout.VERTICAL);
    setGravity(Gravity.CENTER);

    mValueTextView.setGravity(Gravity.BOTTOM | Gravity.CENTER);

    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    lp.weight = 1;

    mBarImageView.setBackgroundColor(graphColor1);

    mValueTextView.setTextColor(graphColor1);
    mValueTextView.setTextSize(12);

    addView(mValueTextView, lp);
    addView(mBarImageView);
  }

  /**
   * 데이터를 설정합니다
   * 
   * @param data
   */
  public void setData(GraphData data) {

    mPercent = data.percent1;

    Cons.log("mPercent " + mPercent);
    // Bar height is graphHeight times percent1 times 0.8, so a full bar leaves a fifth of the
    // column for the label. For example, 185 and 0.5 give 74 pixels.
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        (int) (graphHeight * (mPercent * 0.8f)));
    lp.leftMargin = 10;
    lp.rightMargin = 10;
    mBarImageView.setLayoutParams(lp);

    mValueTextView.setText(data.value1);

  }

  public void setGraphColor(int withTitle) {
    graphColor1 = withTitle;
  }

}
