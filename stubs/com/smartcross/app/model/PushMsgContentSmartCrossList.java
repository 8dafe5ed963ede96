/*
 * Stand-in for the SmartCross push payload model: the list that a SmartCross push carries as JSON.
 */
package com.smartcross.app.model;

import com.monti.lib.kika.model.Recommend;

import java.util.List;

public class PushMsgContentSmartCrossList {
    public String title;
    public List<Recommend> list;
}
