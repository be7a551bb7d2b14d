// Stand-in for UCrop's UCropActivity (com.yalantis.ucrop): hands the image back uncropped, copied to the requested output.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unlike UCrop's screen, nothing is shown and the aspect ratio is ignored: the image is copied as
 * it is, or left alone when input and output are the same.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        int result = RESULT_CANCELED;
        if (input != null && output != null) {
            try {
                if (!input.equals(output)) {
                    copy(input, output);
                }
                result = RESULT_OK;
            } catch (IOException e) {
                // A failed copy ends as RESULT_CANCELED here, where UCrop reports a failed crop
                // with its own error result code and an error extra.
                Log.e("UCropActivity", "cannot copy " + input + " to " + output, e);
            }
        }
        setResult(result, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        finish();
    }

    private void copy(Uri input, Uri output) throws IOException {
        boolean files = "file".equals(input.getScheme()) && "file".equals(output.getScheme());
        try (InputStream in = files ? new FileInputStream(input.getPath()) : getContentResolver().openInputStream(input);
             OutputStream out = files ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
            if (in == null || out == null) {
                throw new IOException("cannot open " + (in == null ? input : output));
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
