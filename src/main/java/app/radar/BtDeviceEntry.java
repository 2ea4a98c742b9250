/*
 * Immutable record of a remembered Bluetooth device. Two entries are equal when their addresses
 * are equal, and toString gives "name/alias (address)", or "name (address)" when there is no
 * alias.
 */
package app.radar;

public class BtDeviceEntry
{
    public final String name;
    public final String alias;
    public final String address;

    public BtDeviceEntry( String name, String address )
    {
        this.name = name;
        this.alias = null;
        this.address = address;
    }

    public BtDeviceEntry( String name, String alias, String address )
    {
        this.name = name;
        this.alias = alias;
        this.address = address;
    }

    @Override
    public boolean equals( Object oth )
    {
        // Only the address is compared, and it must be non-null on this entry.
        return (oth instanceof BtDeviceEntry && ((BtDeviceEntry) oth).address.equals( address) );
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder( name );
        if( alias != null ) {
            builder.append( "/" );
            builder.append( alias );
        }
        builder.append( " " );
        builder.append( "(" );
        builder.append( address );
        builder.append( ")" );
        return builder.toString();
    }
}
