// Stand-in for the IronSource ad SDK's ad placement; nothing here reads it.
package com.ironsource.mediationsdk.model;

public class Placement {
}
