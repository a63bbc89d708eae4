// Stand-in for the AdColony SDK: an ad zone, named only in a callback.
package com.adcolony.sdk;

public class AdColonyZone {
}
