// Stand-in for the IronSource ad SDK's error type; nothing here reads it.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
