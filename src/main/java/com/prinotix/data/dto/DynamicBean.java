/*
 * Carries only BaseBean's success flag and message; it declares no fields of its own.
 */
package com.prinotix.data.dto;

import com.prinotix.data.BaseBean;

public class DynamicBean extends BaseBean {
}
