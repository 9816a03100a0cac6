/*
 * One column of the vertical chart that shows two values side by side, each as a label above a
 * colored bar scaled from the chart height. Callers set colors and height, then the data, then
 * call setupView. setupView reads the colors and adds the bars with the layout params that setData
 * gave them, so this order must hold.
 */
package kr.mirino.phoneusage.activity.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.mirino.phoneusage.Cons;

public class GraphVerticalTwinBarView extends LinearLayout {

  private int graphColor1;
  private int graphColor2;

  private int textColor1;
  private int textColor2;

  private TextView mValueTextView1;
  private ImageView mBarImageView1;

  private TextView mValueTextView2;
  private ImageView mBarImageView2;

  private int labelColor;

  private float mPercent1;
  private float mPercent2;

  /**
   * Set by the constructor and again by setGraphHeight. setData reads it, so a change made after
   * setData does not resize the bars.
   */
  private int graphHeight;

  public GraphVerticalTwinBarView(Context context, int graphHeight) {
    super(context);
    this.graphHeight = graphHeight;

    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    lp.weight = 1;
    setLayoutParams(lp);

    mValueTextView1 = new AutoResizeTextView(context);
    mValueTextView1.setSingleLine();
    mBarImageView1 = new ImageView(context);

    mValueTextView2 = new AutoResizeTextView(context);
    mValueTextView2.setSingleLine();
    mBarImageView2 = new ImageView(context);

  }

  public void setupView() {
    setOrientation(LinearLayout.VERTICAL);
    // Bottom gravity keeps the bars on the base line when the column is taller than its content.
    setGravity(Gravity.BOTTOM);

    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    lp.weight = 1;

    // Two equal-weight vertical containers sit side by side in topLayout, one per value. In each,
    // the label takes the space above the bar.
    LinearLayout topLayout = new LinearLayout(getContext());

    LinearLayout firstContainer = new LinearLayout(getContext());
    firstContainer.setOrientation(LinearLayout.VERTICAL);
    LinearLayout secondContainer = new LinearLayout(getContext());
    secondContainer.setOrientation(LinearLayout.VERTICAL);

    topLayout.addView(firstContainer, lp);
    topLayout.addView(secondContainer, lp);

    mValueTextView1.setGravity(Gravity.BOTTOM | Gravity.CENTER);
    mValueTextView1.setTextSize(11);
    mValueTextView1.setTextColor(textColor1);

    mBarImageView1.setBackgroundColor(graphColor1);
    
    firstContainer.addView(mValueTextView1,lp);
    firstContainer.addView(mBarImageView1);

    mValueTextView2.setGravity(Gravity.BOTTOM | Gravity.CENTER);
    mValueTextView2.setTextSize(11);
    mValueTextView2.setTextColor(textColor2);
    
    mBarImageView2.setBackgroundColor(graphColor2);
    
    secondContainer.addView(mValueTextView2,lp);
    secondContainer.addView(mBarImageView2);

    // Padding of 7 on both sides separates neighboring columns.
    topLayout.setPadding(7, 0, 7, 0);
    
    addView(topLayout);

  }

  /**
   * 데이터를 설정합니다
   * 
   * @param data
   */
  public void setData(GraphData data) {
    mPercent1 = data.percent1;
    mPercent2 = data.percent2;

    Cons.log(this, "mpercent " + mPercent1);

    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        (int) (graphHeight * (mPercent1 * 0.8f)));
    // The inner margins of 2 on each bar leave a 4-pixel gap between the pair.
    lp1.rightMargin = 2;
    mBarImageView1.setLayoutParams(lp1);

    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        (int) (graphHeight * (mPercent2 * 0.8f)));
    lp2.leftMargin = 2;
    mBarImageView2.setLayoutParams(lp2);

    mValueTextView1.setText(data.value1);
    mValueTextView2.setText(data.value2);

  }

  public void setLabelColor(int label) {
    labelColor = label;
  }

  public void setGraphColor(int withTitle, int withSub) {
    graphColor1 = withTitle;
    graphColor2 = withSub;
  }

  public void setTextColor(int withTitle, int withSub) {
    textColor1 = withTitle;
    textColor2 = withSub;
  }

  public void setGraphHeight(Integer height) {
    this.graphHeight = height;
  }
}

/**
 * 두개의 값을 보여주는 vertical형태의 바 그래프
 * 
 * 
 */
