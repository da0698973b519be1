/*
 * Mutable holder for one courier; getCosts returns the stored list itself, not a copy, and it is
 * null until setCosts runs.
 */
package cek.resi.model;

import java.util.ArrayList;

/** One courier of a cost answer with its services. */
public class OngkirResultModel {
    private String code, name;
    private ArrayList<OngkirCostsModel> costs;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public void setName(String name) { this.name = name; }
    public ArrayList<OngkirCostsModel> getCosts() { return costs; }
    public void setCosts(ArrayList<OngkirCostsModel> costs) { this.costs = costs; }
}
