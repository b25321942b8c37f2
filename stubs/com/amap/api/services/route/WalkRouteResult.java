// Stand-in for the AMap search SDK (com.amap.api.services): a walk route answer (never produced
// by the stand-in routing service, which plans drives only).
package com.amap.api.services.route;

public class WalkRouteResult {
}
