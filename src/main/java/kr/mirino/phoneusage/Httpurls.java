/*
 * Holds mutable static endpoints; GET_PLAN joins base_url2 and a path at class load.
 */
package kr.mirino.phoneusage;

public class Httpurls {

	public static String base_url="http://api.example:910/";
	public static String base_url2="http://192.168.1.3:8080/";
	public static String GET_PLAN=base_url2 +"api/v1/plans/countries";
	
}
