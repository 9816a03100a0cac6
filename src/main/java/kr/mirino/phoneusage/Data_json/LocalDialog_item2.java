package kr.mirino.phoneusage.Data_json;

/**
 * A row of the plan catalogue below a country (a carrier, a plan category or a plan): its
 * catalogue id and the name shown for it.
 */
public class LocalDialog_item2 {
	public String idx;
	public String provider_name;
}
