/*
 * Supplies MockProtocol instances through the ProtocolFactory interface. create delegates to the
 * companion-wide builder, so replacing builder changes what every factory instance creates. The
 * companion also returns ready-made anonymous factories. These either sleep and then throw
 * ConnectionException, or build a MockProtocol with a chosen connect delay and connect it.
 * Parcelling writes nothing, so an unparcelled factory is a new default one.
 */
package com.gartaria.android.communication.client.impl.testing

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.gartaria.android.communication.client.impl.protocol.HostProtocol
import com.gartaria.android.communication.client.impl.protocol.ProtocolFactory
import com.gartaria.android.communication.client.impl.protocol.exception.ConnectionException
import com.gartaria.android.device.testing.mockdevices.createDefaultMockProtocol

open class MockProtocolFactory : ProtocolFactory<MockProtocol> {


    interface MockProtocolBuilder {
        fun build(): MockProtocol
    }

    lateinit var mockProtocol: MockProtocol

    init {
        init()
    }

    /**
     * Runs from the constructor, so mockProtocol is set at construction; calling it again swaps in
     * a fresh instance.
     */
    fun init() {
        mockProtocol = MockProtocol()
    }

    /**
     * Ignores both context and this instance's mockProtocol and returns whatever the shared
     * builder produces.
     */
    override fun create(context: Context): MockProtocol {
        return builder.build()
    }

    override fun getType(): HostProtocol {
        return HostProtocol.MOCK
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {

    }

    companion object {


        @ExperimentalUnsignedTypes
        @JvmField
        val CREATOR: Parcelable.Creator<MockProtocolFactory?> = object : Parcelable.Creator<MockProtocolFactory?> {
            // Nothing was written to the parcel, so nothing is read back and a fresh factory is
            // returned.
            override fun createFromParcel(`in`: Parcel): MockProtocolFactory? {
                return MockProtocolFactory()
            }

            override fun newArray(size: Int): Array<MockProtocolFactory?> {
                return arrayOfNulls(
                    size
                )
            }
        }

        @JvmStatic
        fun willFailConnect(): ProtocolFactory<MockProtocol> {
            return willFailConnect(100)
        }

        @JvmStatic
        fun willFailConnect(delayInMs: Long): ProtocolFactory<MockProtocol> {
            return willFailConnect(delayInMs, Exception("Mock protocol failed to connect"))
        }

        /**
         * create sleeps delayInMs and then throws errorThrown wrapped in ConnectionException. The
         * one-argument overload passes a generic Exception, and the no-argument one uses 100 ms.
         */
        @JvmStatic
        fun willFailConnect(delayInMs: Long, errorThrown: Exception): ProtocolFactory<MockProtocol> {
            return object : ProtocolFactory<MockProtocol> {
                override fun create(context: Context): MockProtocol {
                    Thread.sleep(delayInMs)
                    throw ConnectionException(errorThrown)
                }

                override fun getType(): HostProtocol {
                    return HostProtocol.MOCK
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {}
            }
        }

        @JvmStatic
        @JvmOverloads
        fun willSucceed(delayInMs: Long = 100): ProtocolFactory<MockProtocol> {
            return object : ProtocolFactory<MockProtocol> {
                override fun create(context: Context): MockProtocol {
                    val mockProtocol = MockProtocol()
                    // connectDelay is what MockProtocol._connect sleeps for. A value at or above
                    // the 3000 ms connection timeout set in MockProtocol's init makes _connect
                    // throw.
                    mockProtocol.mockOptions.connectDelay = (delayInMs)
                    mockProtocol.connect()
                    return mockProtocol
                }

                override fun getType(): HostProtocol {
                    return HostProtocol.MOCK
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {}
            }
        }

        /**
         * Shared by every MockProtocolFactory, so assigning a different builder changes what
         * create returns everywhere.
         */
        @JvmStatic
        var builder: MockProtocolBuilder = object : MockProtocolBuilder {
            override fun build(): MockProtocol {
                return createDefaultMockProtocol()
            }
        }
    }
}
