/*
 * An empty class that declares no fields or methods.
 */
package com.prinotix.data.dto;

public class ListNotice {
}
