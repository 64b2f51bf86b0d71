/*
 * Declares an empty result class with no fields or methods.
 */
package com.prinotix.data.dto;

public class HistoryResultBean {
}
