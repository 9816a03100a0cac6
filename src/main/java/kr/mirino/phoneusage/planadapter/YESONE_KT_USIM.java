/*
 * Follows the same pattern as the other plan adapters: setType stores one of eight codes, 1 to 8,
 * and writes the matching data, call and message values. toString returns the label for that code,
 * or null. The reset date is the inherited field, and the MMS weight is fixed at 1.
 */
package kr.mirino.phoneusage.planadapter;

public class YESONE_KT_USIM extends GeneticPlanAdapter {
  public YESONE_KT_USIM() {
    super();
  }

  /**
   * For example, new YESONE_KT_USIM(5) ends with data 6144, call 350 and message 350.
   */
  public YESONE_KT_USIM(int type) {
    super();
    setType(type);
  }

  public static final int YESONE_KT_USIM_LTE_13K = 1;
  public static final int YESONE_KT_USIM_LTE_17K = 2;
  public static final int YESONE_KT_USIM_LTE_21K = 3;
  public static final int YESONE_KT_USIM_LTE_26K = 4;
  public static final int YESONE_KT_USIM_LTE_31K = 5;
  public static final int YESONE_KT_USIM_LTE_300K = 6;
  public static final int YESONE_KT_USIM_LTE_1_0K = 7;
  public static final int YESONE_KT_USIM_LTE_10_plusK = 8;

  @Override
  public void setType(int type) {
    this.type = type;

    // Codes outside 1 to 8 match no case, so data, call and message keep their earlier values
    // while type still changes.
    switch (type) {
    case YESONE_KT_USIM_LTE_13K:
      data = 750;
      call = 30;
      message = 0;
      break;
    // From here on, every plan except 31K sets message to NA. The last three plans also set call
    // to NA.
    case YESONE_KT_USIM_LTE_17K:
      data = 750;
      call = 130;
      message = NA;
      break;
    case YESONE_KT_USIM_LTE_21K:
      data = 1536;
      call = 185;
      message = NA;
      break;
    case YESONE_KT_USIM_LTE_26K:
      data = 2560;
      call = 250;
      message = NA;
      break;
    case YESONE_KT_USIM_LTE_31K:
      data = 6144;
      call = 350;
      message = 350;
      break;
    case YESONE_KT_USIM_LTE_300K:
      data = 300;
      call = NA;
      message = NA;
      break;
    case YESONE_KT_USIM_LTE_1_0K:
      data = 1024;
      call = NA;
      message = NA;
      break;
    case YESONE_KT_USIM_LTE_10_plusK:
      data = 10240;
      call = NA;
      message = NA;
      break;
    }
  }

  @Override
  public String toString() {
    if (type == YESONE_KT_USIM_LTE_13K) {
      return "안심 USIM LTE 13K";
    } else if (type == YESONE_KT_USIM_LTE_17K) {
      return "안심 USIM LTE 17K";
    } else if (type == YESONE_KT_USIM_LTE_21K) {
      return "안심 USIM LTE 21K";
    } else if (type == YESONE_KT_USIM_LTE_26K) {
      return "안심 USIM LTE 26K";
    } else if (type == YESONE_KT_USIM_LTE_31K) {
      return "안심 USIM LTE 31K";
    } else if (type == YESONE_KT_USIM_LTE_300K) {
      return "안심 USIM LTE 300K";
    } else if (type == YESONE_KT_USIM_LTE_1_0K) {
      return "안심 USIM LTE 1.0K";
    } else if (type == YESONE_KT_USIM_LTE_10_plusK) {
      return "안심 USIM LTE 10+K";
    }
    // Returned for any code not matched above.
    return null;
  }

  @Override
  public int getResetDate() {
    return resetDate;
  }

  @Override
  public int getSentMMSWeight() {
    return 1;
  }
}
