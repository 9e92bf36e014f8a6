/*
 * Serializable payload holding a list of field names and rows of Long step values.
 */
package com.dorbebex.kidswatch.app.business.sports.data;

import java.io.Serializable;
import java.util.List;

public class SportsResponse implements Serializable {

    public List<String> fields;
    public List<List<Long>> steps;

}
