/*
 * Maps a Smart plan code to its call, message and data allowances and to a display name. setType
 * stores the code and fills the inherited fields, which toString and the inherited methods then
 * read.
 */
package kr.mirino.phoneusage.planadapter;

import kr.mirino.phoneusage.Cons;

public class LGU_SMART extends GeneticPlanAdapter {

  public static final int RING_LITE = 11;
  public static final int SMART_34 = 34;
  public static final int SMART_44 = 44;
  public static final int SMART_54 = 54;
  public static final int SMART_64 = 64;
  public static final int SMART_74 = 74;
  public static final int SMART_94 = 94;

  public LGU_SMART() {
    super();
  }

  public LGU_SMART(int type) {
    super();
    setType(type);
  }

  @Override
  public void setType(int type) {
    this.type = type;

    // RING_LITE sets no data value, so data keeps whatever it held before. The codes from 54
    // upward mark data with NA.
    switch (type) {
    case RING_LITE:
      call = 60;
      message = 950;
      break;
    case SMART_34:
      data = 1024;
      call = 150;
      message = 200;
      break;
    case SMART_44:
      data = 1228;
      call = 200;
      message = 350;
      break;
    case SMART_54:
      // -1329812301 marks an unlimited allowance
      data = NA;
      call = 300;
      message = 350;
      break;
    case SMART_64:
      data = NA;
      call = 400;
      message = 450;
      break;
    case SMART_74:
      data = NA;
      call = 600;
      message = 650;
      break;
    case SMART_94:
      data = NA;
      call = 1000;
      message = 1050;
      break;
    }

    // Logs the resulting data allowance on every call, including for codes no case matches.
    Cons.log("readd setType " + data);
  }

  @Override
  public String toString() {
    if (type == RING_LITE) {
      return "링라이트";
    }

    // Any code other than RING_LITE is shown as its number, so 64 gives 스마트 64.
    return "스마트 " + type;
  }

}
