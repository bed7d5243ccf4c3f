/*
 * Stand-in for Fabric's HTTP method type (not served): the methods of a Fabric web call.
 */
package io.fabric.sdk.android.services.network;

public enum HttpMethod {
    POST, PUT
}
