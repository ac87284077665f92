/*
 * Holds the search criteria for four kinds of listing (projects, collections, WIPs and users) and
 * turns menu picks into two things at once: query values (field, featured, time, country) and
 * display labels in paramsString taken from LeftMenuStrings. The type numbers 0 to 3 used by
 * setDefault, setParams and the type field follow the order of TYPES. A caller constructs the
 * object, calls setDefault or a setDefault* method to fill the labels, applies each menu pick
 * through setParams, and then reads the header text from getParamsString.
 */
package com.ixmera.android.sharpee.util;

import android.content.Context;
import android.util.Log;

import com.ixmera.android.sharpee.leftmenu.LeftMenuStrings;

import java.util.Arrays;
import java.util.Locale;

public class SearchParam {

	public static enum TYPES {
		PROJECTS, COLLECTIONS, WIPS, USERS
	};

	/**
	 * setParams reads this array only for indexes 1 to 12, and setDefaultProject takes entry 0;
	 * for indexes from 14 on, the value comes from leftmenu_strings.ALL_ENTRIES instead.
	 */
	public static String[] FIELDS= {"", "",
			"Graphic Design", "Photography",
            "Interaction design", "Art Direction",
            "Illustration", "Industrial Design",
            "Motion Graphics", "Fashion",
            "Architecture", "Branding","Web Design",
			"","Advertising",
			"Animation",
			"Architecture",
			"Art Direction",
			"Automotive Design",
			"Branding",
			"Calligraphy",
			"Cartooning",
			"Character Design",
			"Cinematography",
			"Computer Animation",
			"Copywriting",
			"Costume Design",
			"Crafts",
			"Creative Direction",
			"Culinary Arts",
			"Digital Art",
			"Digital Photography",
			"Directing",
			"Drawing",
			"Editorial Design",
			"Engineering",
			"Entrepreneurship",
			"Exhibition Design",
			"Fashion",
			"Fashion Styling",
			"Film",
			"Fine Arts",
			"Furniture Design",
			"Game Design",
			"Graffiti",
			"Graphic Design",
			"Icon Design",
			"Illustration",
			"Industrial Design",
			"Information Architecture",
			"Interaction Design",
			"Interior Design",
			"Jewelry Design",
			"Journalism",
			"Landscape Design",
			"MakeUp Arts (MUA)",
			"Motion Graphics",
			"Music",
			"Packaging",
			"Painting",
			"Pattern Design",
			"Performing Arts",
			"Photography",
			"Photojournalism",
			"Print Design",
			"Product Design",
			"Programming",
			"Retouching",
			"Sculpting",
			"Set Design",
			"Sound Design",
			"Storyboarding",
			"Street Art",
			"Textile Design",
			"Toy Design",
			"Typography",
			"UI/UX",
			"Visual Effects",
			"Web Design",
			"Web Development",
			"Writing"
			};


	/**
	 * Each features array is indexed at the same position as its SORT_* label array in setParams,
	 * so index 1 in the project sort menu gives "appreciations"; setDefaultProject takes entry 4
	 * and setDefaultUser entry 5.
	 */
	public static String[] PROJECT_FEATURES_ITEMS= {"published_date", "appreciations", "views", "comments", "featured_data"};
	public static String[] COLLECTION_FEATURES_ITEMS= {"last_item_added_date"};
	public static String[] WIP_FEATURES_ITEMS= {"comments", "last_item_added_date"};
	public static String[] USER_FEATURES_ITEMS= {"followed","appreciations", "views", "comments", "published_date", "fetured_data" };
	/**
	 * Projects and collections share TIME_ITEMS, while WIPs use their own order with "all" last,
	 * so index 0 means "all" for a project but "today" for a WIP.
	 */
	public static String[] TIME_ITEMS= {"all", "today", "week", "month"};
	public static String[] WIP_TIME_ITEMS= {"today", "week", "month", "all"};
	
	
	/**
	 * Positions must match the countries resource, including the empty entries, because
	 * leftmenu_strings pairs each label with the value at its position before it sorts them.
	 */
	public static String[] COUTRIES= {"", "AF", "AL", "DZ", "AS", "AD", "AO", "AI", "AG", "AR", "AM",
		"AW", "", "AU", "AT", "AZ", "BS", "BH", "", "BD", "BB", "", "BY", "BE", "BZ", "BJ",
		"BM", "BT", "BO", "BA", "BW", "BV", "BR", "IO", "",  "BN", "BG", "BF", "MM", "BI", "KH",
		"CM", "CA", "CV", "KY", "CF", "TD", "CL", "CN", "CX", "", "CC", "CO", "KM", "CG", "CD", "CK", "", "CR", "CI", "HR", "CU",
		"CY", "CZ", "DK", "DJ", "DM", "DO", "EC", "EG", "SV", "GQ", "ER", "EE", "ET", "", "FK", "FO", "FJ", "FI", "FR",
		"GF", "PF", "GA", "GM", "", "GE", "DE", "GH", "GI", "", "GR", "GL", "GD", "GP", "GU", "GT", "GG", "GN", "GW",
		"GY", "HT", "HM", "HN", "HK", "", "HU", "IS", "IN", "ID", "IR", "IQ", "IE", "IM", "IL",
		"IT", "JM", "", "JP", "", "JE", "", "JO", "", "KZ", "KE", "", "KI", "KW", "KG", "LA", "LV", "LB", "LS", "LR", "LY", "LI", "LT",
		"LU", "MO", "MK", "MG", "MW", "MY", "MV", "ML", "MT", "MH", "MQ", "MR", "MU", "YT", "MX", "", "MD", "MC", "MN", "ME", "MS",
		"MA", "MZ", "NA", "NR", "", "NP", "NL", "NC", "NZ", "NI", "NE", "NG", "NU", "NF", "", "MP", "NO", "OM", "PK",
		"PW", "", "PA", "PG", "", "PY", "PE", "PH", "PN", "PL", "PT", "PR", "QA",
		"RE", "RO", "RU", "RW", "SH", "KN", "LC", "PM", "VC", "WS", "SM", "ST",
		"SA", "SN", "RS", "SC", "SL", "SG", "SK", "SI", "SP", "SO", "ZA", "GS", "KS", "ES", "", "LK", "SD", "SR", "SJ", "SZ", "SE", "CH", "SY", "TW", "TJ", "TZ", "TH", "TL", "TG", "TK", "TO", "TT", "", "TN", "TR", "TM", "TC", "TV",
		"UG", "UA", "AE", "GB", "US", "UY", "UZ", "VU", "VE", "VN", "", "WF", "", "EH", "YE", "ZM", "ZW"};
	
	
	/**
	 * query, field, featured, time and country are the five values compared by equals; type is the
	 * group number set by the setDefault* methods.
	 */
	private String query;
	private String field;
	private String featured;
	private String time;
	private String country;
	private int type;
	/**
	 * Label slots: for projects 0 holds the field, 1 the sort, 2 the time and 3 the country; for
	 * the other types 0 holds the sort, 1 holds the time or country, and 2 and 3 are set empty.
	 */
	private String[] paramsString= new String[5];
	private LeftMenuStrings leftmenu_strings;
	
	/**
	 * Every search value starts as an empty string, so equals and the query check in
	 * getParamsString work before any setter runs.
	 */
	public SearchParam(Context context) {
		query="";
		field="";
		featured="";
		time="";
		country="";
		leftmenu_strings= new LeftMenuStrings(context);
	}

	/**
	 * Only the five search values are copied; type and paramsString start fresh, so the copy needs
	 * a setDefault* call before getParamsString. Each copy builds its own LeftMenuStrings from the
	 * given context.
	 */
	public SearchParam(Context context, SearchParam sp) {
		query=sp.query;	
		featured=sp.featured;
		field=sp.field;
		country=sp.country;
		time=sp.time;
		leftmenu_strings= new LeftMenuStrings(context);
	}
	
	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getFeatured() {
		return featured;
	}

	public void setFeatured(String featured) {
		this.featured = featured;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setType(int type) {
		this.type=type;
	}

	public int getType() {
		return type;
	}
	
	/**
	 * Swaps only the sort label for SORT_PROJECT[2] and leaves featured as it is, so the header
	 * and the query value can differ afterwards.
	 */
	public void setNoFeatureSearchProjectString() {
		this.paramsString[1]= leftmenu_strings.SORT_PROJECT[2];
	}
	
/**
 * Same as the project variant, using SORT_USERS[2] in slot 1.
 */
public void setNoFeatureSearchUserString() {
		this.paramsString[1]= leftmenu_strings.SORT_USERS[2];
	}
	
	/**
	 * Requires a setDefault* call first: the constructors leave paramsString slots null, and slots
	 * 2 and 3 are dereferenced here. Empty slots and an empty query are skipped. For example,
	 * slots {"A","B","",""} and query "cats" give "A &#8226 B &#8226 CATS", since the whole result
	 * is upper-cased.
	 */
	public String getParamsString(int isPhone) {
		String tmp= paramsString[0]+" &#8226 "+paramsString[1];
	if (!paramsString[2].equals("")) { 
		if (isPhone==1) { 
		tmp= tmp+ " &#8226 "+paramsString[2];
		}
		else{
			tmp= tmp+ " &#8226 "+paramsString[2];
			}
	 }
		if (!paramsString[3].equals("")) {
			tmp= tmp+ " &#8226 "+paramsString[3];
		}
		if (!query.equals("")) {
			// substring(1) returns an empty string for a one-letter query, so a query such as "a"
			// needs no special case.
			tmp= tmp+ " &#8226 "+query.substring(0,1).toUpperCase(Locale.US)
			+query.substring(1).toLowerCase(Locale.US);
		}
		return tmp.toUpperCase(Locale.US);
	}
	
	/**
	 * Field and time are reset to their first entries and the sort to entry 4, whose label matches
	 * featured; country keeps its current value while slot 3 shows COUNTRIES[0].
	 */
	public void setDefaultProject() {
		field= FIELDS[0];
		featured= PROJECT_FEATURES_ITEMS[4];
		Log.v("CONSTANT0", PROJECT_FEATURES_ITEMS[0]);
		Log.v("CONSTANT1", PROJECT_FEATURES_ITEMS[1]);
		Log.v("CONSTANT2", PROJECT_FEATURES_ITEMS[2]);
		Log.v("CONSTANT3", PROJECT_FEATURES_ITEMS[3]);
		Log.v("CONSTANT3", PROJECT_FEATURES_ITEMS[3]);
		Log.v("FEATURED", featured);
		time= TIME_ITEMS[0];
		paramsString[0]= leftmenu_strings.CREATIVE_FIELDS[0];
		paramsString[1]= leftmenu_strings.SORT_PROJECT[4];
		paramsString[2]= leftmenu_strings.TIME_PROJECT[0];
		paramsString[3]= leftmenu_strings.COUNTRIES[0];
		type=0;
	}

	/**
	 * Slots 2 and 3 are set empty so getParamsString prints only the sort and time labels; field
	 * and country keep their current values.
	 */
	public void setDefaultCollection() {
		featured= COLLECTION_FEATURES_ITEMS[0];
		time= TIME_ITEMS[0];
		paramsString[0]= leftmenu_strings.SORT_COLLECTION[0];
		paramsString[1]= leftmenu_strings.TIME_COLLECTION[0];
		paramsString[2]= "";
		paramsString[3]= "";
		type=1;
	}
	
	/**
	 * Index 0 of WIP_TIME_ITEMS is "today", so a fresh WIP search starts with that period, not
	 * "all".
	 */
	public void setDefaultWip() {
		featured= WIP_FEATURES_ITEMS[0];
		time= WIP_TIME_ITEMS[0];
		paramsString[0]= leftmenu_strings.SORT_WIP[0];
		paramsString[1]= leftmenu_strings.TIME_WIP[0];
		paramsString[2]= "";
		paramsString[3]= "";
		type=2;
	}
	
	/**
	 * Sort entry 5 is used for both the label and featured, keeping them paired; country and its
	 * label are reset to entry 0.
	 */
	public void setDefaultUser() {
		featured= USER_FEATURES_ITEMS[5];
		country= COUTRIES[0];
		paramsString[0]= leftmenu_strings.SORT_USERS[5];
		paramsString[1]= leftmenu_strings.COUNTRIES[0];
		paramsString[2]= "";
		paramsString[3]= "";
		type=3;
	}

	/**
	 * Any group outside 0 to 3 falls back to project defaults, whereas setParams ignores an
	 * unknown group.
	 */
	public void setDefault(int group) {
		switch (group) {
		case 0: setDefaultProject(); break;
		case 1: setDefaultCollection(); break;
		case 2: setDefaultWip(); break;
		case 3: setDefaultUser(); break;
		default: setDefaultProject(); break;
		}
	}
	
	/**
	 * This overloads rather than overrides Object.equals, so collections and Object-typed calls
	 * don't use it; type and paramsString are not compared, and a null sp throws
	 * NullPointerException.
	 */
	public boolean equals(SearchParam sp) {
		return (query.equals(sp.query)&&field.equals(sp.field)
				&&featured.equals(sp.featured)
				&&time.equals(sp.time)&&country.equals(sp.country));
	}
	/**
	 * group uses the same 0..3 numbering as type and TYPES. index selects a label in
	 * leftmenu_strings and a value in the matching array here at the same position, so both arrays
	 * must stay in the same order; countries and the creative fields past 13, which leftmenu_strings
	 * sorts by locale, take the value paired with the label instead. An index past either array
	 * throws ArrayIndexOutOfBoundsException. An unknown group or child changes nothing.
	 */
	public void setParams(int group, int child, int index) {
		switch (group) {
		case 0: {  
				switch (child) {
				case 0:{ paramsString[0]=leftmenu_strings.CREATIVE_FIELDS[index]; 
				// index 0 and the separator entry at 13 leave the field unchanged
				if (index>13) field= leftmenu_strings.ALL_ENTRIES.get(paramsString[0]).toLowerCase(Locale.US);
				else if (index>0&&index!=13) field= FIELDS[index].toLowerCase(Locale.US);
				break;
				}
				case 1:{ paramsString[1]=leftmenu_strings.SORT_PROJECT[index];
				// The sort label and featured share the index, so SORT_PROJECT must list its
				// labels in PROJECT_FEATURES_ITEMS order.
				featured= PROJECT_FEATURES_ITEMS[index];
				break;
				}
				case 2: {paramsString[2]=leftmenu_strings.TIME_PROJECT[index];
				time= TIME_ITEMS[index];
				break;
				}
				case 3: {paramsString[3]=leftmenu_strings.COUNTRIES[index];
				// The country value is found by the label now stored in slot 3, not by index.
				country= leftmenu_strings.ALL_ENTRIES.get(paramsString[3]);
				break;
				}
				}
				break;
				}
		case 1: {  
			switch (child) {
			case 0:{ paramsString[0]=leftmenu_strings.SORT_COLLECTION[index]; 
			featured= COLLECTION_FEATURES_ITEMS[index];
			break;
			}
			case 1:{ paramsString[1]=leftmenu_strings.TIME_COLLECTION[index];
			// Collections take their time value from TIME_ITEMS, the same list as projects.
			time=TIME_ITEMS[index];
			break;
			}
			}
			break;
			}
		case 2: {  
			switch (child) {
			case 0:{ paramsString[0]=leftmenu_strings.SORT_WIP[index]; 
			featured= WIP_FEATURES_ITEMS[index];
			break;
			}
			case 1:{ paramsString[1]=leftmenu_strings.TIME_WIP[index];
			// For a WIP, index 3 gives "all", while TIME_ITEMS[3] would give "month".
			time= WIP_TIME_ITEMS[index];
			break;
			}
			}
			break;
			}
		case 3: {  
			switch (child) {
			case 0:{ paramsString[0]=leftmenu_strings.SORT_USERS[index]; 
			featured= USER_FEATURES_ITEMS[index];
			break;
			}
			// For users the country label goes into slot 1, not slot 3 as for projects, and the
			// value is again found from the label.
			case 1: {paramsString[1]=leftmenu_strings.COUNTRIES[index];
			country= leftmenu_strings.ALL_ENTRIES.get(paramsString[1]);
			break;
			}
			}
			break;
			}
		
		}
		
	}

	/**
	 * leftmenu_strings is printed through its own toString, and a slot that was never set shows as
	 * null.
	 */
	@Override
	public String toString() {
		return "SearchParam [query=" + query + ", field=" + field
				+ ", featured=" + featured + ", time=" + time + ", country="
				+ country + ", type=" + type + ", paramsString="
				+ Arrays.toString(paramsString) + ", leftmenu_strings="
				+ leftmenu_strings + "]";
	}


	
}
