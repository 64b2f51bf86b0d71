package com.prinotix.data.dto;

import lombok.Data;

@Data
public class LampMathBean {
}
