/*
 * Builds a vertical bar chart from an array of GraphData: a row of bars, a base line, then a row
 * of labels under them. Each entry becomes a twin bar when value2 is set and a single bar
 * otherwise. Each bar gets a label with the same weight, so labels line up under their bars.
 * Colors and chart height are fixed once in the constructor from layout attributes and screen
 * size. updateGraph rebuilds every child on each call.
 */
package kr.mirino.phoneusage.activity.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import demo.galmoori.datausage.R;

import kr.mirino.phoneusage.Cons;

public class GraphVerticalHolder extends LinearLayout {

  private int graphColor1;
  private int graphColor2;

  private int textColor1;
  private int textColor2;
  private int labelColor;
  private int graphBackground;

  private int graphHeight;

  public GraphVerticalHolder(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    setOrientation(LinearLayout.VERTICAL);

    TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.GraphVerticalHolder);
    DisplayMetrics disMetrics = getResources().getDisplayMetrics();

    // Chart height is half of what remains after taking 270 from the screen height divided by
    // scaledDensity, with a floor of 100. For example, 1920 pixels at 3.0 gives (640 - 270) / 2 =
    // 185.
    graphHeight = (int) (((disMetrics.heightPixels / disMetrics.scaledDensity) - 270) / 2);

    Cons.log(this, "heith " + disMetrics.scaledDensity);

    // 최소 높이
    if (graphHeight < 100) {
      graphHeight = 100;
    }
    Cons.log("at hreihgt " + graphHeight);

    // Colors are read by styleable index and default to black when the attribute is unset.
    graphColor1 = a.getColor(1, Color.BLACK);
    graphColor2 = a.getColor(2, Color.BLACK);

    textColor1 = a.getColor(5, Color.BLACK);
    textColor2 = a.getColor(6, Color.BLACK);
    labelColor = a.getColor(4, Color.BLACK);

    graphBackground = a.getColor(0, Color.BLACK);

    a.recycle();
  }

  public int[] getLabelColor() {
    return new int[] { graphColor1, graphColor2 };
  }

  public void updateGraph(GraphData[] data) {

    // Old children are dropped first, so repeated calls replace the chart rather than stack it.
    removeAllViews();

    LinearLayout graphHolder = new LinearLayout(getContext());
    LinearLayout labelHolder = new LinearLayout(getContext());

    graphHolder.setOrientation(HORIZONTAL);
    labelHolder.setOrientation(HORIZONTAL);
    
    graphHolder.setBackgroundColor(graphBackground);

    graphHolder.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, graphHeight));

    LinearLayout.LayoutParams labelLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT);
    labelLp.weight = 1;

    for (int i = 0; i < data.length; i++) {

      // A non-null value2 selects the twin bar, so the second value and percent2 are drawn beside
      // the first.
      if (data[i].value2 != null) {
        
        GraphVerticalTwinBarView twinBar = new GraphVerticalTwinBarView(getContext(), graphHeight);
        twinBar.setGraphHeight(graphHeight);

        twinBar.setLabelColor(labelColor);

        twinBar.setGraphColor(graphColor1, graphColor2);
        twinBar.setTextColor(textColor1, textColor2);

        twinBar.setData(data[i]);
        twinBar.setupView();

        graphHolder.addView(twinBar);

        TextView labelTextView = new TextView(getContext());
        labelTextView.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        labelTextView.setTextColor(labelColor);
        labelTextView.setText(data[i].label);

        labelTextView.setLayoutParams(labelLp);
        labelHolder.addView(labelTextView);
      }

      else {

        GraphVerticalBarView barView = new GraphVerticalBarView(getContext(), graphHeight);

        barView.setGraphColor(graphColor1);
        barView.setData(data[i]);
        barView.setupView();

        graphHolder.addView(barView);

        TextView labelTextView = new TextView(getContext());
        labelTextView.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        labelTextView.setTextColor(labelColor);
        labelTextView.setText(data[i].label);

        labelTextView.setLayoutParams(labelLp);
        labelHolder.addView(labelTextView);
      }

    }

    // The unit text goes into both rows at the same size, so both rows lose equal width and the
    // columns stay aligned. Only the copy at the end of the label row is visible.
    TextView utv1 = getUnitTextView(Color.TRANSPARENT);
    TextView utvLab1 = getUnitTextView(labelColor);
    graphHolder.addView(utv1);
    labelHolder.addView(utvLab1);

    TextView utv2 = getUnitTextView(Color.TRANSPARENT);
    TextView utvLab2 = getUnitTextView(Color.TRANSPARENT);
    graphHolder.addView(utv2, 0);
    labelHolder.addView(utvLab2, 0);
    
    addView(graphHolder);
    //여기 넣는다. 그래프 라인.
    View line = new View(getContext());
    line.setBackgroundResource(R.drawable.graph_base_line);
    line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 2));
    addView(line);
    addView(labelHolder);
  }

  /**
   * Uses the graph_axis_unit_wifi string when this holder's id is graph_wifi, and graph_axis_unit
   * otherwise.
   */
  private TextView getUnitTextView(int color) {
    TextView unitTextView = new TextView(getContext());
    if(getId()==R.id.graph_wifi){
      unitTextView.setText(getContext().getResources().getString(R.string.graph_axis_unit_wifi));
    }else{
      unitTextView.setText(getContext().getResources().getString(R.string.graph_axis_unit));
    }
    unitTextView.setTextSize(10);
    unitTextView.setTextColor(color);
    return unitTextView;
  }

}
