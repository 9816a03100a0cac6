/*
 * Maps a 3G plan code to data, call and message allowances, a display name and an MMS weight.
 * setType starts all three allowances at NA and lets each case override them, so a case that skips
 * one leaves it unlimited. toString and getSentMMSWeight read the same stored type, and
 * getResetDate returns the inherited resetDate field directly.
 */
package kr.mirino.phoneusage.planadapter;

public class M_3G extends GeneticPlanAdapter {
  // 1. 3G USIM 5
  // 2. 3G 표준요금제
  // 17. M 실속 17
  // 18. 3G USIM 18 망내 무제한
  // 19. M 실속 19
  // 22. M 실속 22
  // 23. 3G USIM 23 망내 무제한
  // 35. M 망내 무제한 3G 35
  // 45. M 망내 무제한 3G 45
  // 55. M 망내 무제한 3G 55
  public static final int USIM_3G_5 = 1;
  public static final int BASE_3G = 2;
  public static final int SUBSTANCE_17 = 17;
  public static final int USIM_3G_18 = 18;
  public static final int SUBSTANCE_19 = 19;
  public static final int SUBSTANCE_22 = 22;
  public static final int USIM_3G_23 = 23;
  public static final int UNLIMIT_35 = 35;
  public static final int UNLIMIT_45 = 45;
  public static final int UNLIMIT_55 = 55;
  /**
   * M_3G_VOICE_46, SALE_3G and WELFARE_8000 use codes 346, 523 and 8000, apart from the one- and
   * two-digit codes above.
   */
  public static final int M_3G_VOICE_46 = 346;
  public static final int SALE_3G = 523;
  public static final int WELFARE_8000 = 8000;

  public M_3G() {
    super();
  }

  public M_3G(int type) {
    super();
    setType(type);
  }

  public void setType(int type) {
    this.type = type;

    // -1329812301 marks an unlimited allowance
    data = NA;
    call = NA;
    message = NA;
    // An unmatched code leaves all three allowances at NA. USIM_3G_18, for example, sets data to
    // 750 and call to 130 while message stays NA.
    switch (type) {
    case BASE_3G:
      data = 0;
      call = 0;
      message = 0;
      break;

    case USIM_3G_5:
      data = 0;
      call = 0;
      message = 0;
      break;

    case SUBSTANCE_17:
      data = 30;
      call = 30;
      message = 60;
      break;

    case USIM_3G_18:
      data = 750;
      call = 130;
      break;

    case SUBSTANCE_19:
      data = 30;
      call = 100;
      message = 100;
      break;

    case SUBSTANCE_22:
      data = 200;
      call = 50;
      message = 50;
      break;

    case USIM_3G_23:
      data = 1536;
      call = 185;
      break;

    case UNLIMIT_35:
      data = 750;
      call = 130;
      break;

    case UNLIMIT_45:
      data = 1536;
      call = 185;
      break;

    case UNLIMIT_55:
      data = 2560;
      call = 250;
      break;

    case M_3G_VOICE_46:
      // 5 * 1024 gives 5120. Call and message are set to NA again, matching the defaults.
      data = 5 * 1024;
      call = NA;
      message = NA;
      break;

    case SALE_3G:
      data = 0;
      call = 0;
      message = 0;
      break;
    case WELFARE_8000:
      data = 0;
      call = 50;
      message = 0;
      break;
    }
  }
  
  @Override
  public int getResetDate() {
    return resetDate;
  }

  @Override
  public String toString() {
    switch (type) {
    case BASE_3G:
      return "3G 표준요금제";
    case USIM_3G_5:
      return "3G USIM 5";
    case SUBSTANCE_17:
    case SUBSTANCE_19:
    case SUBSTANCE_22:
      return "M 실속 " + type;
    case UNLIMIT_35:
    case UNLIMIT_45:
    case UNLIMIT_55:
      return "M 망내 무제한 3G " + type;
    case USIM_3G_18:
      return "3G USIM 18 망내 무제한";
    case USIM_3G_23:
      return "3G USIM 23 망내 무제한";
    case M_3G_VOICE_46:
      return "M 음성무제한3G 46";
    case SALE_3G:
      return "절대할인";
    case WELFARE_8000:
      return "M 복지 8000";
    }

    // An unmatched code yields null rather than a fallback name.
    return null;
  }

  @Override
  public int getSentMMSWeight() {
    // The three SUBSTANCE plans weight sent MMS as 0; every other code, unmatched ones included,
    // uses 1.
    if (type == SUBSTANCE_17 || type == SUBSTANCE_19 || type == SUBSTANCE_22) {
      return 0;
    }
    return 1;
  }

}
