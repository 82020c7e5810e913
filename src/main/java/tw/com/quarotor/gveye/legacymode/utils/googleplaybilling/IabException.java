package tw.com.quarotor.gveye.legacymode.utils.googleplaybilling;

/**
 * Exception thrown when something went wrong with in-app billing.
 */
public class IabException extends Exception
{
	IabResult mResult;

	/**
	 * Chains to the two-argument constructor with a null cause, so no underlying exception is
	 * attached.
	 */
	public IabException(IabResult r)
	{
		this(r, null);
	}

	public IabException(int response, String message)
	{
		this(new IabResult(response, message));
	}

	/**
	 * r must be non-null, since its message is read before the field is assigned.
	 */
	public IabException(IabResult r, Exception cause)
	{
		super(r.getMessage(), cause);
		mResult = r;
	}

	public IabException(int response, String message, Exception cause)
	{
		this(new IabResult(response, message), cause);
	}

	/**
	 * Returns the result of the Iab operation during which the exception occurred.
	 * @return The result.
	 */
	public IabResult getResult()
	{
		return mResult;
	}
}
