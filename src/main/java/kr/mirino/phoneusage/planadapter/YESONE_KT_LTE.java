/*
 * Maps an integer plan code to fixed data, call and message values on fields inherited from
 * GeneticPlanAdapter, and to a display label. A caller picks a code from the constants below and
 * passes it to the one-argument constructor or to setType. setType stores the code and overwrites
 * data, call and message. toString then reads the same stored code to choose the label. The reset
 * date comes from the inherited resetDate, and every sent MMS has weight 1.
 */
package kr.mirino.phoneusage.planadapter;

public class YESONE_KT_LTE extends GeneticPlanAdapter {
  /**
   * Leaves type and the allowance fields as the base class sets them, so setType must be called
   * before the allowances or the label mean anything.
   */
  public YESONE_KT_LTE() {
    super();
  }

  /**
   * Same as the no-argument constructor followed by setType(type). For example, new
   * YESONE_KT_LTE(13) ends with data 750, call 130 and message NA.
   */
  public YESONE_KT_LTE(int type) {
    super();
    setType(type);
  }

  /**
   * The codes are not in declaration order and skip 10 and 11. setType and toString match on the
   * value alone, so each code must stay distinct.
   */
  public static final int YESONE_KT_LTE_10K = 2;
  public static final int YESONE_KT_LTE_14K = 3;
  public static final int YESONE_KT_LTE_18K = 7;
  public static final int YESONE_KT_LTE_15K = 4;
  public static final int YESONE_KT_LTE_23K = 5;
  public static final int YESONE_KT_LTE_35K = 6;
  public static final int YESONE_KT_LTE_25K = 12;
  public static final int YESONE_KT_LTE_SELECTED_24K = 8;
  public static final int YESONE_KT_LTE_SELECTED_30K = 9;
  public static final int YESONE_KT_LTE_INNET_28K = 13;
  public static final int YESONE_KT_LTE_INNET_34K = 14;
  public static final int YESONE_KT_LTE_INNET_38K = 15;
  public static final int YESONE_KT_LTE_DATA_300K = 16;
  public static final int YESONE_KT_LTE_DATA_1_0K = 17;
  public static final int YESONE_KT_LTE_DATA_2_0K = 18;
  public static final int YESONE_KT_LTE_DATA_6_0K = 19;
  public static final int YESONE_KT_LTE_DATA_10_0K_plus = 20;
  public static final int YESONE_KT_WELFARE_LTE_9K = 1;

  @Override
  public void setType(int type) {
    // The code is stored before the switch, so a value with no case is still kept as type even
    // though no fields change.
    this.type = type;

    // There is no default branch. A code with no case leaves data, call and message at their
    // previous values, and toString returns null for it.
    switch (type) {
    case YESONE_KT_WELFARE_LTE_9K:
      data = 200;
      call = 20;
      message = 300;
      break;
    case YESONE_KT_LTE_10K:
      data = 0;
      call = 0;
      message = 0;
      break;
    case YESONE_KT_LTE_14K:
      data = 200;
      call = 50;
      message = 0;
      break;
    case YESONE_KT_LTE_15K:
      data = 400;
      call = 0;
      message = 0;
      break;
    case YESONE_KT_LTE_23K:
      data = 500;
      call = 70;
      message = 0;
      break;
    case YESONE_KT_LTE_35K:
      data = 750;
      call = 120;
      message = 0;
      break;
    case YESONE_KT_LTE_18K:
      data = 300;
      call = 60;
      message = 30;
      break;
    case YESONE_KT_LTE_SELECTED_24K:
      data = 250;
      call = 100;
      message = 100;
      break;
    case YESONE_KT_LTE_SELECTED_30K:
      data = 1024;
      call = 100;
      message = 100;
      break;
    case YESONE_KT_LTE_25K:
      data = 100;
      call = 30;
      message = 0;
      break;
    // The in-network plans and the data-only plans below assign the inherited NA constant instead
    // of a number, so these fields hold NA rather than a count.
    case YESONE_KT_LTE_INNET_28K:
      data = 750;
      call = 130;
      message = NA;
      break;
    case YESONE_KT_LTE_INNET_34K:
      data = 1536;
      call = 185;
      message = NA;
      break;
    case YESONE_KT_LTE_INNET_38K:
      data = 2560;
      call = 250;
      message = NA;
      break;
    case YESONE_KT_LTE_DATA_300K:
      data = 300;
      call = NA;
      message = NA;
      break;
    case YESONE_KT_LTE_DATA_1_0K:
      data = 1024;
      call = NA;
      message = NA;
      break;
    case YESONE_KT_LTE_DATA_2_0K:
      data = 2048;
      call = NA;
      message = NA;
      break;
    case YESONE_KT_LTE_DATA_6_0K:
      data = 6144;
      call = NA;
      message = NA;
      break;
    case YESONE_KT_LTE_DATA_10_0K_plus:
      data = 10240;
      call = NA;
      message = NA;
      break;

    }

  }

  @Override
  public String toString() {
    // Tests the same codes as setType, one at a time. The order of the checks does not change the
    // result, because every constant has a distinct value.
    if (type == YESONE_KT_WELFARE_LTE_9K) {
      return "복지 안심 LTE 9K";
    } else if (type == YESONE_KT_LTE_10K) {
      return "안심 LTE 10K";
    } else if (type == YESONE_KT_LTE_14K) {
      return "안심 LTE 14K";
    } else if (type == YESONE_KT_LTE_15K) {
      return "안심 LTE 15K";
    } else if (type == YESONE_KT_LTE_23K) {
      return "안심 LTE 23K";
    } else if (type == YESONE_KT_LTE_35K) {
      return "안심 LTE 35K";
    } else if (type == YESONE_KT_LTE_18K) {
      return "더안심 LTE 18K";
    } else if (type == YESONE_KT_LTE_SELECTED_24K) {
      return "안심 LTE 선택형 24K";
    } else if (type == YESONE_KT_LTE_SELECTED_30K) {
      return "안심 LTE 선택형 30K";
    } else if (type == YESONE_KT_LTE_25K) {
      return "실속안심 LTE 25K";
    } else if (type == YESONE_KT_LTE_INNET_28K) {
      return "안심 LTE 망내 28K";
    } else if (type == YESONE_KT_LTE_INNET_34K) {
      return "안심 LTE 망내 34K";
    } else if (type == YESONE_KT_LTE_INNET_38K) {
      return "안심 LTE 망내 38K";
    } else if (type == YESONE_KT_LTE_DATA_300K) {
      return "안심 데이터 300K";
    } else if (type == YESONE_KT_LTE_DATA_1_0K) {
      return "안심 데이터 1.0K";
    } else if (type == YESONE_KT_LTE_DATA_2_0K) {
      return "안심 데이터 2.0K";
    } else if (type == YESONE_KT_LTE_DATA_6_0K) {
      return "안심 데이터 6.0K";
    } else if (type == YESONE_KT_LTE_DATA_10_0K_plus) {
      return "안심 데이터 10+K";
    }
    // Returned for any code that matches none of the branches above.
    return null;
  }

  @Override
  public int getResetDate() {
    // Returns the inherited field unchanged; this class never assigns it.
    return resetDate;
  }

  @Override
  public int getSentMMSWeight() {
    // Fixed weight of 1 for every type, whichever plan is selected.
    return 1;
  }
}
