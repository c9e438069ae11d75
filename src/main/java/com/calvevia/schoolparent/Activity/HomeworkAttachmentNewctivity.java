/*
 * Lets the user attach one file to a homework entry and upload it. When the screen is built it
 * opens the system content chooser for any file type. The result handler names the pick with a
 * timestamp and the extension mapped from its MIME type, shows that name and the upload button,
 * and turns the content into a local File through FileUtil.from. The upload button sends that File
 * as the multipart "file" part, together with the stored student value and the SubjectId and
 * HomeWorkId extras. Any parsed response leads back to HomeworkActivity; a network failure or an
 * unreadable response keeps this screen open.
 */
package com.calvevia.schoolparent.Activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.HomeworkInterface;
import com.calvevia.schoolparent.API.Response.CommonResponse;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.Common.FileUtil;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeworkAttachmentNewctivity extends AppCompatActivity implements View.OnClickListener {

    //Variables
    static final int REQUEST_IMAGE_CAPTURE = 1;

    public static final int CAMERA_REQUEST_CODE = 102;

    public static final int GALLERY_REQUEST_CODE = 105;

    public final static int RequestPermissionCode = 1;

    /**
     * Taken from the launching intent and sent as plain-text parts; they are null if the extras
     * are absent.
     */
    String strSubjectId, strHomeWorkId;

    //Views
    ImageView ivProfileImage, ivBack, ivHome;

    Button btUploadPhoto;
    Bitmap imageBitmap;

    TextView tvFileName;
    ProgressBar progressbar;
    /**
     * Display name only; the uploaded part is named from f.getName(), not from this value.
     */
    String imageFileName;
    /**
     * Set only when FileUtil.from succeeds in onActivityResult, and read by CallUploadFile, so an
     * upload needs a successful pick first.
     */
    File f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_attachment_newctivity);
        initUI();
    }

    //Init UI
    private void initUI() {

        strSubjectId = getIntent().getStringExtra("SubjectId");
        strHomeWorkId = getIntent().getStringExtra("HomeWorkId");
        // The chooser is launched before the views are looked up; its result comes back later in
        // onActivityResult, after initUI has bound them.
        CallCameraFunction();
        progressbar = findViewById(R.id.progressbar);
        ivProfileImage = findViewById(R.id.ivProfileImage);
        btUploadPhoto = findViewById(R.id.btUploadPhoto);
        ivBack = findViewById(R.id.ivBack);
        ivHome = findViewById(R.id.ivHome);
        tvFileName = findViewById(R.id.tvFileName);


        ivBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);
        btUploadPhoto.setOnClickListener(this);

    }


    // Lets the user pick any file to attach
    private void CallCameraFunction(){
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            // Request code 7 must match the check in onActivityResult, or the picked file is
            // ignored.
            startActivityForResult(intent, 7);
        }catch (Exception e){

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled chooser returns a result other than RESULT_OK, so nothing on screen changes.
        if (requestCode == 7) {

            if (resultCode == RESULT_OK) {

                Uri imagePath = data.getData();
                // The pattern gives names such as "20240105_143012" plus the extension, so the
                // name changes every second.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                // getFileExt returns null for an unknown MIME type, and string concatenation then
                // turns it into the text "null".
                imageFileName = timeStamp + "." + getFileExt(imagePath);
                Toast.makeText(HomeworkAttachmentNewctivity.this, "imagename"+imageFileName, Toast.LENGTH_SHORT).show();
                try{
                    if(imageFileName.length()>0){
                        tvFileName.setText(imageFileName);
                        tvFileName.setVisibility(View.VISIBLE);
                        btUploadPhoto.setVisibility(View.VISIBLE);

                    }else{
                        tvFileName.setVisibility(View.GONE);
                        btUploadPhoto.setVisibility(View.GONE);

                    }
                }catch (Exception e){

                }

                try {
                     // Builds the File that CallUploadFile sends; the picked Uri itself is not
                     // kept.
                     f = FileUtil.from(HomeworkAttachmentNewctivity.this, imagePath);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Nothing was copied, so there is nothing to upload.
                    tvFileName.setVisibility(View.GONE);
                    btUploadPhoto.setVisibility(View.GONE);
                    Toast.makeText(HomeworkAttachmentNewctivity.this, "Failed,Please Try Again", Toast.LENGTH_SHORT).show();
                }


            }

        }
    }

    private String getFileExt(Uri imagePath) {

        // The content resolver reports the Uri's MIME type, and MimeTypeMap maps it to an
        // extension, for example "image/jpeg" to "jpg".
        ContentResolver c = getContentResolver();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getExtensionFromMimeType(c.getType(imagePath));
    }


    //On Click Methods
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btUploadPhoto:
                CallUploadFile(strSubjectId, strHomeWorkId);
                break;

            case R.id.ivBack:
                Intent intent = new Intent(HomeworkAttachmentNewctivity.this, BottomNavigationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case R.id.ivHome:
                Intent intent1 = new Intent(HomeworkAttachmentNewctivity.this, BottomNavigationActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                break;
        }
    }

    //Call Upload File API
    private void CallUploadFile(String strSubjectId, String strHomeworkId) {
        progressbar.setVisibility(View.VISIBLE);
        HomeworkInterface api = APIClient.getClient().create(HomeworkInterface.class);
        // The whole file is sent as the part body, declared as multipart/form-data, under the form
        // field "file".
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", f.getName(), requestFile);

        RequestBody requestStudId = RequestBody.create(MediaType.parse("text/plain"), PreferenceManager.getStudentValue(HomeworkAttachmentNewctivity.this));
        RequestBody requestSubjectId = RequestBody.create(MediaType.parse("text/plain"), strSubjectId);
        RequestBody requestHomeworkId = RequestBody.create(MediaType.parse("text/plain"), strHomeworkId);


        // Arguments go as student, homework, subject, file, an order different from this method's
        // parameters; it must match HomeworkInterface.CallAttachmentUpload.
        Call<CommonResponse> callApi = api.CallAttachmentUpload(requestStudId, requestHomeworkId,requestSubjectId,body);
        callApi.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                try {
                    if (response.body().isStatus()) {
                        progressbar.setVisibility(View.GONE);
                        Toast.makeText(HomeworkAttachmentNewctivity.this, "Successfully Updated ", Toast.LENGTH_SHORT).show();
                        // Both branches restart HomeworkActivity without a "refdate" extra, so the
                        // list reopens on today's date.
                        Intent intent = new Intent(HomeworkAttachmentNewctivity.this, HomeworkActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        progressbar.setVisibility(View.GONE);
                        Toast.makeText(HomeworkAttachmentNewctivity.this, "Failed,Please Try Again", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(HomeworkAttachmentNewctivity.this, HomeworkActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    // A null body from a non-2xx response ends here: the spinner hides, the
                    // failure is shown, and the screen stays open.
                    progressbar.setVisibility(View.GONE);
                    Toast.makeText(HomeworkAttachmentNewctivity.this, "Failed,Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // On a network failure the screen stays open, so the user can tap upload again
                // with the same file.
                progressbar.setVisibility(View.GONE);
                Toast.makeText(HomeworkAttachmentNewctivity.this, "Failed,Please Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }



}
