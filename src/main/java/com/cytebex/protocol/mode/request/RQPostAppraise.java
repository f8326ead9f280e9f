/*
 * Carries an appraisal post: a list of AppraiseDetail entries, a TClz, free text content and the
 * appraiser's identity. The appraiser is only created inside setContent, so a request whose
 * content is never set keeps a null appraiser.
 */
package com.cytebex.protocol.mode.request;

import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.cytebex.protocol.mode.common.AppraiseDetail;
import com.cytebex.protocol.mode.common.TClz;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

public class RQPostAppraise {
    private Appraiser appraiser;

    private ArrayList<AppraiseDetail> appraiseDtlList; // 点评列表
    private TClz tClz;


    private String content;
    /**
     * Inner class whose userId accessors come from the Lombok annotations rather than written
     * methods.
     */
    class Appraiser {
        @Getter @Setter
        private String userId;
    }

    public ArrayList<AppraiseDetail> getAppraiseDtlList() {
        return appraiseDtlList;
    }

    public void setAppraiseDtlList(ArrayList<AppraiseDetail> appraiseDtlList) {
        this.appraiseDtlList = appraiseDtlList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        // The appraiser is created only on the first setContent call, and the current user name is
        // stored as its userId; later calls keep that first value even if the logged-in user has
        // changed.
        if (this.appraiser == null ) {
            this.appraiser = new Appraiser();
            this.appraiser.setUserId(UserInfoData.getInstance().getUserName());
        }
    }

    public TClz gettClz() {
        return tClz;
    }

    public void settClz(TClz tClz) {
        this.tClz = tClz;
    }
}
