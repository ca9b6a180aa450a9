/*
 * Holds one beneficiary's relationship, name, NIC number, birth date, sum covered, premium and
 * policy id as public fields, all set together by the constructor.
 */
package lk.amanabank.amana.models;

public class BenificiariesItem {

	public String releationship;
	public double sumCover;
	public String nicNo;
	public double premium;
	public int policyId;
	public String name;
	public String birthDate;

	public BenificiariesItem(String releationship, double sumCover, String nicNo, double premium,
                             int policyId, String name, String birthDate) {
		this.releationship = releationship;
		this.sumCover = sumCover;
		this.nicNo = nicNo;
		this.premium = premium;
		this.policyId = policyId;
		this.name = name;
		this.birthDate = birthDate;
	}

	/**
	 * Wraps every value, numbers included, in single quotes, e.g. sumCover = '500000.0'.
	 */
	@Override
	public String toString() {
		return
				"BenificiariesItem{" +
						"releationship = '" + releationship + '\'' +
						",sumCover = '" + sumCover + '\'' +
						",nicNo = '" + nicNo + '\'' +
						",premium = '" + premium + '\'' +
						",policyId = '" + policyId + '\'' +
						",name = '" + name + '\'' +
						",birthDate = '" + birthDate + '\'' +
						"}";
	}
}
