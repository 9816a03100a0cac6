/*
 * Fixed plan adapter: sets a 50-message allowance and ticker default, and weights each sent MMS as
 * 2.
 */
package kr.mirino.phoneusage.planadapter;

public class LGU_NORMAL extends GeneticPlanAdapter
{
    public LGU_NORMAL()
    {
    	super();
    	mTickerContentDefault = "dcm";
    	message = 50;
    }
    
	public String toString()
	{
		return "표준 요금제";
	}
	
	@Override
	public int getSentMMSWeight() {
		return 2;
	}
}
