/*
 * Stand-in for the outside WPS office editor host, which is not rebuilt here. Create mode (35)
 * asks for a name and returns a new WpsFileModel with code 0 when the config holds a token, a
 * non-zero code when it holds none; edit mode shows the file it was opened on.
 */
package com.okoj.excel_lib_rary.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.okoj.excel_lib_rary.data.net.WpsClient;

import java.util.UUID;

public class EditActivity extends Activity {

    public static final int WPS_FILE_CREATE_REQUEST = 0x101;
    public static final int EDIT_WPS_FILE_TYPE_REQUEST = 0x102;
    private static final int MODE_CREATE = 35;
    private static final int CODE_NO_TOKEN = 401;

    public static void editRemoteFile(Activity activity, String fileId, String fileType) {
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putExtra("fileId", fileId);
        intent.putExtra("fileType", fileType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fileType = getIntent().getStringExtra("fileType");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (getIntent().getIntExtra("mode", 0) != MODE_CREATE) {
            TextView file = new TextView(this);
            file.setText("编辑文件 " + getIntent().getStringExtra("fileId") + " (" + fileType + ")");
            root.addView(file);
        } else {
            EditText name = new EditText(this);
            name.setHint("文件名");
            Button create = new Button(this);
            create.setText("新建");
            create.setOnClickListener(v -> create(name.getText().toString(), fileType));
            root.addView(name);
            root.addView(create);
        }
        setContentView(root);
    }

    private void create(String name, String fileType) {
        Intent data = new Intent();
        String token = WpsClient.getAppConfig().getToken();
        if (TextUtils.isEmpty(token)) {
            data.putExtra("code", CODE_NO_TOKEN);
        } else {
            data.putExtra("code", 0);
            data.putExtra("wpsFileModel", new WpsFileModel(UUID.randomUUID().toString(), name, fileType));
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
