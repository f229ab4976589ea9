/*
 * Mutable row object for attachment_detail: the fetch callables fill it column by column and the
 * statement adapters bind its fields back in the same order.
 */
package app.attachment.db;

import java.io.Serializable;

public final class AttachmentDetail implements Serializable {
   public int id;
   public int vehicleId;
   public int companyId;
   public int attachmentId;
   public int attachmentType;
   /**
    * These "" defaults hold only until a setter runs; a NULL column makes the fetch pass null
    * here.
    */
   public String attachmentTypeLabel = "";
   public String attachmentName = "";
   public String attachmentPath = "";
   public boolean isDeleted;
   public boolean isSync;

   public final void setAttachmentName(String attachmentName) {
      this.attachmentName = attachmentName;
   }

   public final void setAttachmentPath(String attachmentPath) {
      this.attachmentPath = attachmentPath;
   }

   public final void setAttachmentTypeLabel(String attachmentTypeLabel) {
      this.attachmentTypeLabel = attachmentTypeLabel;
   }
}
