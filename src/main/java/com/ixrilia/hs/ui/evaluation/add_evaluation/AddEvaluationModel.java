/*
 * Holds an evaluation entry's image list, name, object_id and evaluation_status, extending
 * BaseModel2 with plain accessors and no checks.
 */
package com.ixrilia.hs.ui.evaluation.add_evaluation;

import com.ixrilia.hs.base.BaseModel2;
import java.util.List;

public class AddEvaluationModel extends BaseModel2 {

    /**
     * img keeps the list reference it is given, not a copy, so later changes to the caller's list
     * show here; it is null until set.
     */
    private List<String> img;
    private String name;
    private String object_id;
    private int evaluation_status;

    public List<String> getImg() {
        return img;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public int getEvaluation_status() {
        return evaluation_status;
    }

    public void setEvaluation_status(int evaluation_status) {
        this.evaluation_status = evaluation_status;
    }
}
