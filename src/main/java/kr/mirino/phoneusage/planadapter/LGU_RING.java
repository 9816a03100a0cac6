/*
 * Describes the family of ring-based plans. setType turns a numeric plan code into the allowances
 * that the inherited view methods read, and toString turns the same code into a display name. The
 * code is stored in type and drives both switches, so setType must run before getPlanInfo or
 * toString give plan-specific results; it runs directly or through the one-argument constructor.
 * getOverview and getPlanInfo both start from the superclass view and extend it. They rely on the
 * tag the superclass attaches: a UsageManager for the overview and a TextView for the plan info.
 */
package kr.mirino.phoneusage.planadapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.mirino.phoneusage.Pref;
import kr.mirino.phoneusage.R;
import kr.mirino.phoneusage.UsageManager;

public class LGU_RING extends GeneticPlanAdapter {
  
  /**
   * Codes mostly echo the number in the plan name. The junior codes carry an extra zero (190 to
   * 500) so they don't collide with Ring Smart 19 to 54 in either switch.
   */
  public static final int RING_MINI    = 13;
  public static final int RING_BASIC   = 20;
  public static final int RING_SMART_19   = 19;
  public static final int RING_SMART_24   = 24;
  public static final int RING_SMART_34   = 34;
  public static final int RING_SMART_44   = 44;
  public static final int RING_SMART_54   = 54;
  public static final int LTE_JUNIOR_19   = 190;
  public static final int LTE_JUNIOR_24   = 240;
  public static final int LTE_JUNIOR_34   = 340;
  public static final int LTE_JUNIOR_42   = 420;
  public static final int LTE_JUNIOR_50   = 500;
  public static final int LTE_EDU_39   = 39;
  public static final int LTE_EDU_47   = 47;
  public static final int LTE_EDU_55   = 55;
  public static final int RING_MOONJA_PREMIUM   = 27;

  
  /**
   * Starts at 21 and is set to 51 only by the Ring Smart cases. No case sets it back, so a later
   * setType call keeps whatever value an earlier one left.
   */
  public int dataPerRing = 21;
  

  public LGU_RING() {
    super();
  }

  public LGU_RING(int type) {
    super();
    setType(type);
  }
  
  
  

  @Override
  public void setType(int type) {
    mTickerContentDefault = "rdcm";
    this.type = type;
    // Each case assigns only the allowances it lists. A code with no case changes nothing beyond
    // type and the ticker default.
    switch (type) {
    case RING_MINI:
      totalRing = 15500;
      break;
      
    case RING_BASIC:
      totalRing = 30000;
      break;
      
    case RING_MOONJA_PREMIUM:
      totalRing = 30000;
      message = 3000;
      break;    
      
      
    case RING_SMART_19:
      dataPerRing = 51;
      data = 100;
      totalRing = 20000;
      break;
      
    case RING_SMART_24:
      dataPerRing = 51;
      data = 300;
      totalRing = 28000;
      break;
      
    case RING_SMART_34:
      dataPerRing = 51;
      data = 500;
      totalRing = 31000;
      break;
      
    case RING_SMART_44:
      dataPerRing = 51;
      data = 1024;
      totalRing = 51000;
      break;
      
    case RING_SMART_54:
      dataPerRing = 51;
      data = 2048;
      totalRing = 61000;
      break;
      
    case LTE_JUNIOR_19:
      totalRing = 20000;
      message = 1000;
      data = 350;
      break;
      
    case LTE_JUNIOR_24:
      totalRing = 28000;
      message = 1000;
      data = 500;
      break;
      
    case LTE_JUNIOR_34:
      totalRing = 34000;
      message = 1000;
      data = 750;
      break;
            
    case LTE_JUNIOR_42:
      totalRing = 52000;
      // -1329812301 marks an unlimited allowance
      message = NA;
      data = 1536;
      break;
      
    case LTE_JUNIOR_50:
      totalRing = 60000;
      message = NA;
      data = 2248;
      break;
      
    
    case LTE_EDU_39:
      data = 750;
      totalRing = 34000;
      message = 1000;
      break;
      
    case LTE_EDU_47:
      data = 1536;
      totalRing = 52000;
      message = NA;
      break;
      
    case LTE_EDU_55:
      data = 2252;
      totalRing = 60000;
      message = NA;
      break;
    }

  }

  @Override
  public View getOverview(Activity context) {
    LinearLayout v = (LinearLayout) super.getOverview(context);

    UsageManager manager = (UsageManager) v.getTag();
    UsageManager.Usage usage = manager.getRingMonthUsage();
    
    // The ring row is built from this month's ring usage (percent, used and left strings), and the
    // view it returns is the result instead of v.
    View v2 = addCustomOverview(context, v, R.drawable.ringtone_icon, usage.percent, usage.usedString, usage.leftString);

    return v2;
  }

  
  @Override
  public int getSentMMSWeight() {
    return 2;
  };
  
  @Override
  public View getPlanInfo(Activity context) {
    View v = super.getPlanInfo(context);
    TextView tv = (TextView) v.getTag();
    
    // The stored point total is unboxed from Integer, so a missing value would throw. It is added
    // to the base allowance: Ring Basic 30000 plus 500 points shows 30500 링.
    int currentPoint = (Integer) Pref.load(context, "pref_point_total_value");
    tv.append("\n- 기본제공: " + (totalRing + currentPoint) + " 링 ");
    
    
    // The calculator is labelled with the same display name toString builds from type.
    addPlanCalculator(context, v, toString());
    
    return v;
  }
  
  /**
   * Base ring allowance; it stays 0 until a matching setType case assigns it.
   */
  public int totalRing;

  
  @Override
  public String toString() {
    
    switch (type) {
    case RING_MINI:
      return "링 미니";
      
    case RING_BASIC:
      return "링 베이직";
      
    case RING_MOONJA_PREMIUM:
      return "링 프리미엄";
      
    case LTE_EDU_39:
    case LTE_EDU_47:
    case LTE_EDU_55:
      return "LTE 에듀 청소년 " + type;
      
    case LTE_JUNIOR_19:
    case LTE_JUNIOR_24:
    case LTE_JUNIOR_34:
      
    case LTE_JUNIOR_42:
    case LTE_JUNIOR_50:
      // Junior codes are ten times the plan number, so 340 / 10 gives 34.
      return "LTE 청소년 " + (type / 10);
      
    default:
      // Ring Smart codes and any unmatched code land here and are shown as-is, so 24 gives 링 스마트
      // 24.
      return "링 스마트 " + type;
    }
  }

}
