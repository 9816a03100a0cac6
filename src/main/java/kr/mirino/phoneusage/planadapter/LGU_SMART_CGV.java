/*
 * Maps one of four CGV Smart plan codes to allowances and a display name. Every matched code marks
 * data as NA and sets finite call and message amounts that rise with the code.
 */
package kr.mirino.phoneusage.planadapter;

import kr.mirino.phoneusage.Cons;

public class LGU_SMART_CGV extends GeneticPlanAdapter {
  

  public static final int SMART_CGV_54 = 54;
  public static final int SMART_CGV_64 = 64;
  public static final int SMART_CGV_74 = 74;
  public static final int SMART_CGV_94 = 94;
  

  public LGU_SMART_CGV() {
    super();
  }

  public LGU_SMART_CGV(int type) {
    super();
    setType(type);
  }

  @Override
  public void setType(int type) {
    this.type = type;
    
    // An unmatched code leaves data, call and message untouched but still sets type, so toString
    // shows it anyway.
    switch(type) {
    case SMART_CGV_54:
      // -1329812301 marks an unlimited allowance
      data = NA;
      call = 200;
      message = 350;
      break;
      
    case SMART_CGV_64:
      data = NA;
      call = 300;
      message = 450;
      break;
      
    case SMART_CGV_74:
      data = NA;
      call = 500;
      message = 650;
      break;
      
    case SMART_CGV_94:
      data = NA;
      call = 900;
      message = 1050;
      break;
    }
    
    // Logged after the switch, so an unmatched code logs the data value left from before.
    Cons.log("readd setType " + data);
  }
  
  @Override
  public String toString() {
    return "CGV 스마트 " + type;
  }
  
  

}
