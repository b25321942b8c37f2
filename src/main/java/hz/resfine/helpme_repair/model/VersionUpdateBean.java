/*
 * Carries the newest-version reply: a nested data object with the download address, the version
 * name and the message to display, all as text.
 */
package hz.resfine.helpme_repair.model;

import java.io.Serializable;

/**
 * Reply of SoftwareupdateApi: the latest version of the app.
 */
public class VersionUpdateBean extends CurrencyModel {

    /**
     * Null until set, so a caller must check it before reading the version.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Download url, version name and the text shown in the update dialog.
     */
    public static class DataBean implements Serializable {

        private String url;
        /**
         * This is text, so compare it by equality or by parsing its parts. Plain string ordering
         * puts "1.10" before "1.9".
         */
        private String software_version;
        private String update_message;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSoftware_version() {
            return software_version;
        }

        public void setSoftware_version(String software_version) {
            this.software_version = software_version;
        }

        public String getUpdate_message() {
            return update_message;
        }

        public void setUpdate_message(String update_message) {
            this.update_message = update_message;
        }
    }
}
