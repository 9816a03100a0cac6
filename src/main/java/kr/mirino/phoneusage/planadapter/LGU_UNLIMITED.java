/*
 * Turns an unlimited-voice plan code into data, call and message allowances and a display name.
 * setType first marks call and message as NA, then each case sets data. The Video plans also
 * override call and message, so the switch lists only what differs from that default. Several plan
 * families share plan numbers, so the Single, CEO and LTE8 codes are offset by 100, 400 and 800.
 * toString strips each offset with a remainder to show the plan number.
 */
package kr.mirino.phoneusage.planadapter;

public class LGU_UNLIMITED extends GeneticPlanAdapter {

  public static final int LTE_UNLIMITED_LOCAL_34  = 34;
  public static final int LTE_UNLIMITED_LOCAL_42  = 42;
  public static final int LTE_UNLIMITED_LOCAL_52  = 52;
  

  public static final int LTE_UNLIMITED_69  = 69;
  public static final int LTE_UNLIMITED_79  = 79;
  public static final int LTE_UNLIMITED_89  = 89;
  public static final int LTE_UNLIMITED_99  = 99;
  public static final int LTE_UNLIMITED_124  = 124;
  
  /**
   * The LTE8 codes are 800 plus the plan number, and 899 belongs to the plan shown as 89.9.
   */
  public static final int LTE_8_UNLIMITED_80  = 880;
  public static final int LTE_8_UNLIMITED_85  = 885;
  public static final int LTE_UNLIMITED_89_9  = 899;
  
  public static final int LTE_VIDEO_39  = 39;
  public static final int LTE_VIDEO_50  = 50;
  public static final int LTE_VIDEO_60  = 60;
  public static final int LTE_VIDEO_70  = 70;
  public static final int LTE_VIDEO_77  = 77;
  public static final int LTE_VIDEO_80  = 80;
  
  
  /**
   * Single plans add 100 to keep them apart from the plain local codes 34, 42 and 52.
   */
  public static final int LTE_SINGLE_UNLIMITED_LOCAL_34  = 134;
  public static final int LTE_SINGLE_UNLIMITED_LOCAL_42  = 142;
  public static final int LTE_SINGLE_UNLIMITED_LOCAL_52  = 152;
  
  
  /**
   * CEO plans add 400 so they never collide with the plain codes 34 to 99.
   */
  public static final int LTE_UNLIMITED_CEO_34  = 34 + 400;
  public static final int LTE_UNLIMITED_CEO_42  = 42 + 400;
  public static final int LTE_UNLIMITED_CEO_52  = 52 + 400;
  
  
  public static final int LTE_UNLIMITED_CEO_69  = 69 + 400;
  public static final int LTE_UNLIMITED_CEO_79  = 79 + 400;
  public static final int LTE_UNLIMITED_CEO_89  = 89 + 400;
  public static final int LTE_UNLIMITED_CEO_99  = 99 + 400;
  
  

  
  public LGU_UNLIMITED() {
    super();
  }

  public LGU_UNLIMITED(int type) {
    super();
    setType(type);
  }

  @Override
  public void setType(int type) {
    this.type = type;

    // -1329812301 marks an unlimited allowance
    call = NA;
    // Together with call just above, this default gives unlimited call and message to every case
    // that assigns only data.
    message = NA;
    // An unmatched code keeps the NA call and message but leaves data as it was.
    switch (type) {
    case LTE_UNLIMITED_LOCAL_34:
      data = 750;  
      break;
      
    case LTE_UNLIMITED_LOCAL_42:
      data = 1433;
      break;
      
    case LTE_UNLIMITED_LOCAL_52:
      data = 2150;  
      break;

      
    case LTE_UNLIMITED_69:
      data = 5120;  
      break;
      
    case LTE_UNLIMITED_79:
      data = 8192;  
      break;

      
    case LTE_UNLIMITED_89:
      data = 12288;  
      break;
      
    case LTE_UNLIMITED_99:
      data = 16384;  
      break;
      
    case LTE_8_UNLIMITED_80:
    case LTE_8_UNLIMITED_85:
      data = NA;  
      break;
      
    case LTE_VIDEO_39:
      data = 750;
      call = 160;
      message = 200;
      break;

    case LTE_VIDEO_50:
      data = 1536;
      call = 200;
      message = 200;
      break;
      
    case LTE_VIDEO_60:
      data = 2662;  
      call = 250;
      message = 250;
      break;

    case LTE_VIDEO_70:
      data = 6144;  
      call = 350;
      message = 350;
      break;
      
    // Unlike the other Video plans, Video 77 keeps the NA call and message defaults.
    case LTE_VIDEO_77:
      data = 5120;
      break;

    case LTE_VIDEO_80:
      data = 10240;  
      call = 500;
      message = 450;
      break;
      
    // Call and message are set again here, although the defaults already hold NA.
    case LTE_UNLIMITED_124:
      data = NA;
      call = NA;
      message = NA;
      break;
      


    case LTE_SINGLE_UNLIMITED_LOCAL_34:
      data = 750;  
      break;
      
    case LTE_SINGLE_UNLIMITED_LOCAL_42:
      data = 1432;
      break;
      
    case LTE_SINGLE_UNLIMITED_LOCAL_52:
      data = 2150;  
      break;
      
      
    case LTE_UNLIMITED_CEO_34:
      data = 550;  
      break;
      
    case LTE_UNLIMITED_CEO_42:
      data = 1126;
      break;
      
    case LTE_UNLIMITED_CEO_52:
      data = 1638;  
      break;
      
    case LTE_UNLIMITED_CEO_69:
      data = 4096;  
      break;
      
    case LTE_UNLIMITED_CEO_79:
      data = 6656;  
      break;
      
      
    case LTE_UNLIMITED_CEO_89:
      data = 9216;  
      break;
      
    case LTE_UNLIMITED_CEO_99:
      data = 12288;  
      break;
      
    case LTE_UNLIMITED_89_9:
      data = NA;  
      break;
    }
  }

  @Override
  public String toString() {
    
    switch (type) {
    case LTE_VIDEO_39:
    case LTE_VIDEO_50:
    case LTE_VIDEO_60:
    case LTE_VIDEO_70:
    case LTE_VIDEO_77:
    case LTE_VIDEO_80:
      return "LTE Video " + type;
      
    case LTE_UNLIMITED_124:
      return "LTE Ultimate 음성 무한자유 " + type;
      
    case LTE_UNLIMITED_69:
    case LTE_UNLIMITED_79:
    case LTE_UNLIMITED_89:
    case LTE_UNLIMITED_99:
      return "LTE 음성 무한자유 " + type;
      
    case LTE_SINGLE_UNLIMITED_LOCAL_34:
    case LTE_SINGLE_UNLIMITED_LOCAL_42:
    case LTE_SINGLE_UNLIMITED_LOCAL_52:
      // The remainder strips the offset: 142 % 100 gives 42.
      return "Single LTE 망내 " + type % 100;
      
      
    case LTE_UNLIMITED_LOCAL_34:
    case LTE_UNLIMITED_LOCAL_42:  
    case LTE_UNLIMITED_LOCAL_52:  
      return "LTE 망내 " + type;
      
    case LTE_UNLIMITED_CEO_34:
    case LTE_UNLIMITED_CEO_42:  
    case LTE_UNLIMITED_CEO_52:  
      // The remainder strips the CEO offset: 442 % 400 gives 42.
      return "LTE 사장님 망내  " + type % 400;
      
    case LTE_UNLIMITED_CEO_69:
    case LTE_UNLIMITED_CEO_79:
    case LTE_UNLIMITED_CEO_89:
    case LTE_UNLIMITED_CEO_99:
      // 479 % 400 gives 79, the number shown for CEO_79.
      return "LTE 사장님 음성 무한자유 " + type % 400;
      
      
      
      
    case LTE_8_UNLIMITED_80:
    case LTE_8_UNLIMITED_85:
      // 885 % 800 gives 85.
      return "LTE8 무한대 " + type % 800;
      
      
    case LTE_UNLIMITED_89_9:
      // The name is written out because 899 % 800 would give 99, not 89.9.
      return "LTE8 무한대 89.9";
    }
    
    // Any code with no case falls back to LTE followed by the raw code.
    return "LTE " + type;
  }

}
