/*
 * Holds a customer's contact details, each field mapped by Gson to a capitalised JSON key such as
 * ContactNo; the full constructor sets all five fields and toString prints them in that same
 * order.
 */
package lk.amanabank.amana.models;

import com.google.gson.annotations.SerializedName;

public class Customer {

	@SerializedName("ContactNo")
	public String contactNo;

	@SerializedName("Email")
	public String email;

	@SerializedName("Address")
	public String address;

	@SerializedName("RefNo")
	public String refNo;

	@SerializedName("Name")
	public String name;

	/**
	 * Leaves every field null, for code that fills the fields afterwards, such as a JSON
	 * deserializer.
	 */
	public Customer() {
	}

	public Customer(String contactNo, String email, String address, String refNo, String name) {
		this.contactNo = contactNo;
		this.email = email;
		this.address = address;
		this.refNo = refNo;
		this.name = name;
	}

	@Override
	public String toString() {
		return
				"Customer{" +
						"contactNo = '" + contactNo + '\'' +
						",email = '" + email + '\'' +
						",address = '" + address + '\'' +
						",refNo = '" + refNo + '\'' +
						",name = '" + name + '\'' +
						"}";
	}
}
