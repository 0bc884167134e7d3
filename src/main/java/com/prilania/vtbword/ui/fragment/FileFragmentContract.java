/*
 * Pairs a file-list view with its presenter. The presenter loads files in takeView and reports
 * them through showWpsFileInfo. After a delete or an update it calls the matching view method, so
 * the list can follow the store.
 */
package com.prilania.vtbword.ui.fragment;

import android.os.Bundle;

import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.prilania.vtbword.util.ShareType;

import java.util.List;

public interface FileFragmentContract {

    interface View {
        void showWpsFileInfo(List<WpsFileModel> list);

        void deleteFileFromDBSuccess(WpsFileModel model);

        void updateFileInfo(WpsFileModel model);
    }

    interface Presenter {
        void takeView(View view, Bundle bundle);

        void deleteFile(WpsFileModel model);

        void shareFileToOtherAPP(ShareType type, WpsFileModel model);

        void updateModelInfo(WpsFileModel model);
    }
}
