package com.prinotix.data.event;

/**
 * Posted when a new promotion has been found.
 */
public class EventFindNewPromotion {
}
