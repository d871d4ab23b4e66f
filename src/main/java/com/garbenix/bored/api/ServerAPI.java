/*
 * Empty interface for the server API; it declares no methods.
 */
package com.garbenix.bored.api;

public interface ServerAPI {
}
