package MITI.sdk;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's library: which attributes a foreign key maps onto which. */
public class MIRAssociationRoleNameMap {

	private final List<MIRAttribute> sourceAttributes = new ArrayList<>(), destinationAttributes = new ArrayList<>();

	public void addSourceAttribute(MIRAttribute attribute) {
		sourceAttributes.add(attribute);
	}

	public void addDestinationAttribute(MIRAttribute attribute) {
		destinationAttributes.add(attribute);
	}
}
