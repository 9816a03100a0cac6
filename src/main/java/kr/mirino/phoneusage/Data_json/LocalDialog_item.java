package kr.mirino.phoneusage.Data_json;

/**
 * A country row of the plan catalogue: its code, its shown name and its catalogue id.
 */
public class LocalDialog_item {
	public String country;
	public String country_name;
	public String idx;
}
