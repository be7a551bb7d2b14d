/*
 * Maps string keys to SNS binding models in a single public field.
 */
package com.garvotro.app.response;

import com.garvotro.app.model.persistent.SNSBindingModel;

import java.util.Map;

public class SNSBindingData {
    public Map<String, SNSBindingModel> bindings;
}
