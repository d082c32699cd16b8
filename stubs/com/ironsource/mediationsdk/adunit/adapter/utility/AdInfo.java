// Stand-in for the IronSource ad SDK's description of an ad: the values its caller gives.
package com.ironsource.mediationsdk.adunit.adapter.utility;

/**
 * Keeps only the seven values passed to this constructor; the IronSource AdInfo also carries
 * others, such as the auction id and country.
 */
public class AdInfo {
    private final String adUnit;
    private final String adNetwork;
    private final String instanceName;
    private final String instanceId;
    private final Double revenue;
    private final Double lifetimeRevenue;
    private final String precision;

    public AdInfo(String adUnit, String adNetwork, String instanceName, String instanceId, Double revenue,
                  Double lifetimeRevenue, String precision) {
        this.adUnit = adUnit;
        this.adNetwork = adNetwork;
        this.instanceName = instanceName;
        this.instanceId = instanceId;
        this.revenue = revenue;
        this.lifetimeRevenue = lifetimeRevenue;
        this.precision = precision;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public Double getRevenue() {
        return revenue;
    }

    public Double getLifetimeRevenue() {
        return lifetimeRevenue;
    }

    public String getPrecision() {
        return precision;
    }
}
