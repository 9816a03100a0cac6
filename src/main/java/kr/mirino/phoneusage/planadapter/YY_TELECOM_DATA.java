/*
 * Six data-only codes, 1 to 6, each set data and set call and message to NA. toString labels them
 * and returns an empty string, not null, for any other code. The reset date is inherited, and the
 * MMS weight is fixed at 1.
 */
package kr.mirino.phoneusage.planadapter;

public class YY_TELECOM_DATA extends GeneticPlanAdapter {
  public YY_TELECOM_DATA() {
    super();
  }

  public YY_TELECOM_DATA(int type) {
    super();
    setType(type);
  }

  public static final int YY_DATA_300 = 1;
  public static final int YY_DATA_1G = 2;
  public static final int YY_DATA_2G = 3;
  public static final int YY_DATA_3G = 4;
  public static final int YY_DATA_6G = 5;
  public static final int YY_DATA_11G = 6;

  @Override
  public void setType(int type) {
    this.type = type;

    // There is no default case. For example, setType(3) gives data 2355, while setType(7) only
    // records 7 as type.
    switch (type) {
    case YY_DATA_300:
      data = 296;
      call = NA;
      message = NA;
      break;
    case YY_DATA_1G:
      data = 1331;
      call = NA;
      message = NA;
      break;
    case YY_DATA_2G:
      data = 2355;
      call = NA;
      message = NA;
      break;
    case YY_DATA_3G:
      data = 3686;
      call = NA;
      message = NA;
      break;
    case YY_DATA_6G:
      data = 6758;
      call = NA;
      message = NA;
      break;
    case YY_DATA_11G:
      data = 11264;
      call = NA;
      message = NA;
      break;
    }

  }

  @Override
  public String toString() {
    switch (type) {
    case YY_DATA_300:
      return "여유 데이터타깃 300M";
    case YY_DATA_1G:
      return "여유 데이터타깃 1.3G";
    case YY_DATA_2G:
      return "여유 데이터타깃 2.3G";
    case YY_DATA_3G:
      return "여유 데이터타깃 3.6G";
    case YY_DATA_6G:
      return "여유 데이터타깃 6.6G";
    case YY_DATA_11G:
      return "여유 데이터타깃 11G+";
    }

    // Unmatched codes get an empty string here, whereas the YESONE adapters return null.
    return "";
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
