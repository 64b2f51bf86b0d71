/*
 * Shows a dialog for an image that offers a preview button and, when a QR code is found in the
 * image, a button that hands the decoded text to the app's QR handler. show stores the path, hides
 * the QR button, starts a background DecodeTask and opens the dialog. The task loads the file,
 * decodes it with the shared reader and reveals the QR button only if text came back. The
 * constructor must run initReader, initViews and initDialog in that order, because the dialog is
 * built around the inflated view.
 */
package com.prinotix.turn.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorvaro.wedgit.UIUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.prinotix.turn.ImgPreviewActivity;
import com.prinotix.turn.R;

import bitmap.BitmapLoader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class QrCodeDialog {

    /**
     * Static and replaced by every new dialog, so decodeQrCode always uses the reader of the most
     * recently constructed instance.
     */
    private static MultiFormatReader qrReader;

    private View dialogView;
    private AlertDialog alertDialog;
    private TextView qrCodeView;
    private TextView previewView;
    private Context context;

    /**
     * Written by the background decode and read when the QR button is clicked.
     */
    private String qrCodeText;
    private String imagePath;


    public QrCodeDialog(Context context) {
        this.context = context;
        initReader();
        initViews();
        initDialog();
    }

    private void initDialog() {
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(dialogView);
    }

    private void initViews() {
        dialogView = LayoutInflater.from(context).inflate(R.layout.dxh_dialog_qrcode, null);
        previewView = dialogView.findViewById(R.id.tv_preview);
        qrCodeView = dialogView.findViewById(R.id.tv_qr_code);
        previewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent intent = new Intent(context, ImgPreviewActivity.class);
                // The preview screen receives the single image path under this key.
                intent.putExtra("key-images", imagePath);
                UIUtils.startLFTActivity(context, intent);
            }
        });

        qrCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                UIUtils.handleQRCodeResult(qrCodeText, context);
            }
        });
    }


    private void initReader() {
        qrReader = new MultiFormatReader();
        final Map<DecodeHintType, Object> hintsMap = new EnumMap<>(
                DecodeHintType.class);
        List<BarcodeFormat> barcodeFormats = new ArrayList<>();
        barcodeFormats.add(BarcodeFormat.QR_CODE);
        // 使用花更多时间的方式来扫描，以提高条码的识别率
        hintsMap.put(DecodeHintType.TRY_HARDER, BarcodeFormat.QR_CODE);
        // The hints limit decoding to QR codes and read the payload as UTF-8.
        hintsMap.put(DecodeHintType.POSSIBLE_FORMATS, barcodeFormats);
        hintsMap.put(DecodeHintType.CHARACTER_SET, "utf-8");
        qrReader.setHints(hintsMap);

    }

    public static String decodeQrCode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            int picWidth = bitmap.getWidth();
            int picHeight = bitmap.getHeight();
            // Copies every pixel into one int array, so a 1000 by 1000 image needs a million ints
            // before decoding starts.
            int[] pix = new int[picWidth * picHeight];
            bitmap.getPixels(pix, 0, picWidth, 0, 0, picWidth, picHeight);
            RGBLuminanceSource labtemp = new RGBLuminanceSource(picWidth, picHeight, pix);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(labtemp));
            // Any decode failure, including no code found, is caught and turns into null. The
            // finally block resets the reader so state from this image does not carry into the
            // next.
            Result result = qrReader.decodeWithState(binaryBitmap);
            return result.getText();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            qrReader.reset();
        }
    }

    private static Bitmap scaleBitmap(Bitmap origin, float ratio) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(ratio, ratio);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // createBitmap can return the same object when the scale leaves the image unchanged, e.g.
        // ratio 1, and recycling it would destroy the result.
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }

    private String decodeQrFromPath(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            Bitmap bitmap = BitmapLoader.loadFromFile(filePath);
            qrCodeText = decodeQrCode(bitmap);
            return qrCodeText;
        }
        return null;
    }

    private Bitmap decodeSampledBitmap(String filePath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions. The sample size then shrinks the real
            // decode to roughly 400 pixels high: a 1700 pixel tall image gives 4, and anything
            // under 400 gives 0, which is forced up to 1 so the image decodes at full size.
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            options.inSampleSize = options.outHeight / 400;
            options.inSampleSize = (options.inSampleSize <= 0) ? 1 : options.inSampleSize;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(filePath, options);
            return bitmap;
        } catch (Exception e) {
            return null;
        }

    }

    public void show(String filePath) {
        qrCodeView.setVisibility(View.GONE);
        imagePath = filePath;
        DecodeTask decodeTask = new DecodeTask();
        // The dialog opens at once with the QR button hidden, and the task reveals it later if
        // decoding succeeds.
        decodeTask.execute(filePath);
        alertDialog.show();
    }


    public class DecodeTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            String qrCode = decodeQrFromPath(strings[0]);
            return qrCode;
        }

        @Override
        protected void onPostExecute(String qrText) {
            super.onPostExecute(qrText);
            // A null or empty result hides the button, so the QR action is only offered for real
            // text.
            if (TextUtils.isEmpty(qrText)) {
                qrCodeView.setVisibility(View.GONE);
            } else {
                qrCodeView.setVisibility(View.VISIBLE);
            }
        }
    }
}
