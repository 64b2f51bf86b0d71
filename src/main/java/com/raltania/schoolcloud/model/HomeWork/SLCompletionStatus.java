package com.raltania.schoolcloud.model.HomeWork;

/**
 * One entry of SLHomeWorkCompletionStatus's completion list.
 */
public class SLCompletionStatus {
}
