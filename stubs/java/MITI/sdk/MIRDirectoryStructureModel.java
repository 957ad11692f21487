package MITI.sdk;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Stand-in for the host's library: the result of a browse, one entry per importable item. */
public class MIRDirectoryStructureModel extends MIRObject {

	private Date importDate;
	private final List<MIRMetadataOrigin> metadataOrigins = new ArrayList<>();
	private final List<MIRStoreContent> folderContents = new ArrayList<>();

	public void setImportDate(Date importDate) {
		this.importDate = importDate;
	}

	public void addMetadataOrigin(MIRMetadataOrigin origin) {
		metadataOrigins.add(origin);
	}

	public List<MIRStoreContent> getFolderContents() {
		return folderContents;
	}

	public void addFolderContent(MIRStoreContent content) {
		folderContents.add(content);
	}
}
