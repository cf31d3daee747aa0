/*
 * Declares an empty interface; the connector tests hold their connectors through it.
 */
package com.google.firebase.analytics.connector;

public interface a {
}
