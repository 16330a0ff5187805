/*
 * Reads the company's name, address and phone number into an object, using the same QUERY_COMPANY
 * text that CompanyLoader sends, so both see the same row.
 */
package app.comp.db;

import app.db.query.DbObject;
import app.db.schema.Column;

import java.util.ArrayList;

/** The company (the COMPANY row with the lowest ID). */
public class CompanyData {

    public static CompanyData getCompany() {
        ArrayList<CompanyData> list = new DbObject<>(CompanyData.class).setQuery(CompanyLoader.QUERY_COMPANY).getAll();
        // With no COMPANY row a fresh object is returned, so callers get empty strings rather than
        // null and need no empty check.
        return list.isEmpty() ? new CompanyData() : list.get(0);
    }

    private String companyName = "";
    private String address = "";
    private String phoneNo = "";

    @Column(name = "COMPANY_NAME")
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    @Column(name = "ADDRESS")
    public void setAddress(String address) {
        this.address = address;
    }

    @Column(name = "PHONE_NO")
    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getCompanyName() { return companyName; }
    public String getAddress() { return address; }
    public String getPhoneNo() { return phoneNo; }
}
