/*
 * Labels four base plans. setType gives every code the inherited NA value for data, call and
 * message, so no allowance depends on the type.
 */
package kr.mirino.phoneusage.planadapter;

public class EMART_SK_BASE extends GeneticPlanAdapter {

	
	public final static int	BASE_PLUS12	=	12;
	public final static int	BASE_PLUS14	=	14;
	public final static int	BASE_PLUS20	=	20;
	public final static int	BASE	=	1;
			
	public EMART_SK_BASE () {
		super();
	}

	public EMART_SK_BASE(int type) {
		super();
		setType(type);
	}

	@Override
	public void setType(int type) {
		this.type = type;
		
		this.data = NA;
		this.call = NA;
		this.message = NA;
	}

	@Override
	public String toString() {
		
		// Codes outside these four return null.
		switch (type) {
		case BASE_PLUS12: case BASE_PLUS14 : case BASE_PLUS20 :
			return "청소년LTE " + type;
		case BASE:
			return "표준";
		}
		return null;
	}
	
	@Override
	public int getResetDate() {
		return this.resetDate;
	}

	@Override
	public int getSentMMSWeight() {
		return 1;
	}
}
