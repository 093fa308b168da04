// Stand-in for the AdMob mediation adapter (com.google.ads.mediation.admob), which no registry here
// serves: the class that AdRequest.Builder.addNetworkExtrasBundle is given for AdMob's extras.
package com.google.ads.mediation.admob

class AdMobAdapter
