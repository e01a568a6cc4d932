/*
 * Static helpers for app-private text files: resolve a base folder, create or delete a file under
 * it, read a whole file into one string, and append a line. crateFile, deleteFile and
 * writeString2File take paths relative to getRootFilePath, while ReadFile2String and openText take
 * full paths. writeString2File calls crateFile first, so the file and its parent folders exist
 * before appending.
 */
package util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;

public class fileUtils {
    public static String fileName = "musicXLfInfo.txt";
    private static String TAG = "fileUtils";
    public static String APP_LOG = "musicology";

    /**
     * Uses the app-specific external files folder when isHasSdcard is true, else internal storage;
     * the result always ends with a separator so a relative path can be appended directly.
     */
    public static String getRootFilePath()
    {
        if(isHasSdcard())
        {
            return myApplication.mContext.getExternalFilesDir("").getPath()+ File.separator;
        }
        return myApplication.mContext.getFilesDir().getPath()+File.separator;
    }
    public static boolean isHasSdcard()
    {
        String status = Environment.getExternalStorageState();
        // True when storage is mounted, or when it is non-removable whatever its current state.
        if(status.equals(Environment.MEDIA_MOUNTED) || !Environment.isExternalStorageRemovable())
            return true;
        return false;
    }
    public static File crateFile(String relativeFilePath, String fileName)
    {
        File file = null;
        try {
            // new File(parent, child) inserts a separator before fileName, so relativeFilePath
            // "logs" with "a.txt" yields <root>logs/a.txt.
            file = new File(getRootFilePath() + relativeFilePath, fileName);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
                Log.d(TAG," file create success !  filePath : "+file.getAbsolutePath());
            }else{
                Log.d(TAG," file has existed ");
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG," file create failed !");
        }
        return file;
    }
    public static void deleteFile(String relativeFilePath, String fileName)
    {
        try{
            File file = new File(getRootFilePath() + relativeFilePath, fileName);
            // Only regular files are removed; a directory or a missing path is just logged.
            if(file.exists() && file.isFile())
            {
                file.delete();
                Log.e(TAG," file  deleted !");
            } else {
                Log.e(TAG," file  not exists or is not a file !");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static String ReadFile2String(String filePath, String charsetName) {

        File file = new File(filePath);
        System.out.println("BUG 读取路径为----->"+ filePath.toString());
        if (!file.isFile() || !file.exists()) {
            return "";
        }
        StringBuilder fileContent = new StringBuilder();

        try (FileInputStream is = new FileInputStream(file)) {
            InputStreamReader isr;
            // A null, empty or all-whitespace charset name falls back to the platform default
            // charset.
            if (isSpace(charsetName)) {
                isr = new InputStreamReader(is );
            } else {
                isr = new InputStreamReader(is, charsetName);
            }
            BufferedReader bfReader = new BufferedReader(isr);
            String line;
            while ((line = bfReader.readLine()) != null) {
                // Line terminators are dropped and nothing is put in their place, so a file
                // holding "a" and "b" on two lines reads back as "ab".
                fileContent.append(line)
                        .append("");
            }

            bfReader.close();
            isr.close();
            is.close();

            return fileContent.toString();
        } catch (IOException e) {
            System.out.println("BUG 读取失败了----->"+e);
            e.printStackTrace();
            return "";
        }
    }
    private static boolean isSpace(final String s) {
        if (s == null) {
            return true;
        }

        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    /**
     * Joins lines the same way as ReadFile2String but in the default charset; any failure,
     * including a missing file, is printed and whatever was read so far is returned, possibly an
     * empty string.
     */
    public static String openText(String pPath){
        StringBuilder collector = new StringBuilder();

        BufferedReader buffreader = null;
        try {
            buffreader = new BufferedReader(new FileReader(pPath));
            String line;
            while ((line = buffreader.readLine()) != null)
                collector.append(line);
        }catch (Exception e) {
            e.printStackTrace();
        } finally{
            try {
                if (buffreader != null)
                    buffreader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return collector.toString();
    }
    public static boolean writeString2File(String relativeFilePath, String fileName, String content)
    {
        File file = crateFile(relativeFilePath,fileName );
        // The file is created before this check, so null or empty content still leaves an empty
        // file behind while returning false.
        if(TextUtils.isEmpty(content) || file == null){
            return false;
        }
        try {
            // Opens in append mode, so each successful call adds the content plus a newline at the
            // end of the file.
            Writer fw = new FileWriter(file,true);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(content);
            bw.write("\n");
            bw.flush();
            bw.close();
            fw.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
