/**
 * Computes a proximity factor for a camera inside an axis-aligned rectangle centred on a particle
 * and writes it into a two-slot result array, with the camera position supplied by the stored
 * owner. Both sweep methods run the same computation: a 3D distance cutoff, then an x/y box test,
 * then a clamped nearest-edge ratio. The static helpers are separate: one loads login input into
 * shared login state and reports whether an attempt can proceed, some apply script operations to
 * object definitions, and one wraps throwables while accumulating context text.
 */
class SweptAabbCollision implements SweepCollider {

	SweptAabbCollision(ColorLevelOwner owner) {
		this.owner = owner;
	}

	ColorLevelOwner owner;
	static int savedMinScale;

	@Override
	public void sweepCollide(Object source, float[] outResult, Object[] args) {
		ActionController controller = (ActionController) source;
		Vector3 particlePosition = controller.getSequence(1432257807);
		float particleRadius = controller.getVolume(-1931497474);
		float maxSearchDistance = controller.getLevelValue(-1337909084);
		Vector3 cameraPosition = owner.getCameraPosition(1433264190);
		Vector3 offset = Vector3.subtract(particlePosition, cameraPosition);
		float result = 0.0F;
		float distance = offset.magnitude();
		// The cutoff uses the full vector magnitude, while the box test below uses only x and y;
		// args are read only once the camera is within range.
		if (distance >= maxSearchDistance)
			result = 0.0F;
		else {
			float aabbWidth = ((Float) args[0]).floatValue();
			float aabbHeight = ((Float) args[1]).floatValue();
			// The comparisons are strict, so a camera exactly on an edge counts as outside and
			// leaves the result at 0.
			if ((cameraPosition.x > particlePosition.x - aabbWidth / 2.0F)
					&& (cameraPosition.x < (particlePosition.x + aabbWidth / 2.0F))
					&& (cameraPosition.y > particlePosition.y - aabbHeight / 2.0F)
					&& (cameraPosition.y < particlePosition.y + aabbHeight / 2.0F)) {
				float distToRight = Math.abs(cameraPosition.x - (particlePosition.x + aabbWidth / 2.0F));
				float distToLeft = Math.abs(cameraPosition.x - (particlePosition.x - aabbWidth / 2.0F));
				float distToTop = Math.abs(cameraPosition.y - (particlePosition.y + aabbHeight / 2.0F));
				float distToBottom = Math.abs(cameraPosition.y - (particlePosition.y - aabbHeight / 2.0F));
				float effectiveSearchDistance = maxSearchDistance - particleRadius;
				float horizontalDistance = Math.min(distToRight, distToLeft);
				float verticalDistance = Math.min(distToTop, distToBottom);
				float horizontalFactor = (1.0F / effectiveSearchDistance) * horizontalDistance;
				float verticalFactor = (1.0F / effectiveSearchDistance) * verticalDistance;
				// Clamping keeps each factor in [0,1], so deep inside the box the value saturates
				// at 1.
				horizontalFactor = Math.min(Math.max(horizontalFactor, 0.0F), 1.0F);
				verticalFactor = Math.min(Math.max(verticalFactor, 0.0F), 1.0F);
				// The smaller factor wins, so the edge nearest on either axis governs the result.
				result = Math.min(horizontalFactor, verticalFactor);
			}
		}
		outResult[0] = result;
		outResult[1] = result;
	}

	@Override
	public void sweepCollideIndexed(Object source, float[] outResult, Object[] args, int index) {
		ActionController controller = (ActionController) source;
		Vector3 particlePosition = controller.getSequence(1865286409);
		float particleRadius = controller.getVolume(-946143813);
		float maxSearchDistance = controller.getLevelValue(-1918654771);
		Vector3 cameraPosition = owner.getCameraPosition(-703671866);
		Vector3 offset = Vector3.subtract(particlePosition, cameraPosition);
		float result = 0.0F;
		float distance = offset.magnitude();
		if (distance >= maxSearchDistance)
			result = 0.0F;
		else {
			float aabbWidth = ((Float) args[0]).floatValue();
			float aabbHeight = ((Float) args[1]).floatValue();
			if ((cameraPosition.x > particlePosition.x - aabbWidth / 2.0F)
					&& (cameraPosition.x < (particlePosition.x + aabbWidth / 2.0F))
					&& (cameraPosition.y > particlePosition.y - aabbHeight / 2.0F)
					&& (cameraPosition.y < particlePosition.y + aabbHeight / 2.0F)) {
				float distToRight = Math.abs(cameraPosition.x - (particlePosition.x + aabbWidth / 2.0F));
				float distToLeft = Math.abs(cameraPosition.x - (particlePosition.x - aabbWidth / 2.0F));
				float distToTop = Math.abs(cameraPosition.y - (particlePosition.y + aabbHeight / 2.0F));
				float distToBottom = Math.abs(cameraPosition.y - (particlePosition.y - aabbHeight / 2.0F));
				float effectiveSearchDistance = maxSearchDistance - particleRadius;
				float horizontalDistance = Math.min(distToRight, distToLeft);
				float verticalDistance = Math.min(distToTop, distToBottom);
				float horizontalFactor = (1.0F / effectiveSearchDistance) * horizontalDistance;
				float verticalFactor = (1.0F / effectiveSearchDistance) * verticalDistance;
				horizontalFactor = Math.min(Math.max(horizontalFactor, 0.0F), 1.0F);
				verticalFactor = Math.min(Math.max(verticalFactor, 0.0F), 1.0F);
				result = Math.min(horizontalFactor, verticalFactor);
			}
		}
		outResult[0] = result;
		outResult[1] = result;
	}

	static short sharedShort;

	/**
	 * A null username or password throws at the emptiness check unless saved credentials are used.
	 */
	static boolean initLogin(boolean vrEnabled, boolean useSavedCredentials, String username, String password, long loginKey) {
		LoginState.vrEnabled = vrEnabled;
		if (!useSavedCredentials)
			LoginState.loginStatus = -75920777;
		LoginState.useSavedCredentials = useSavedCredentials;
		LoginState.username = username;
		LoginState.password = password;
		LoginState.sessionId = loginKey * -8904372590687535781L;
		// This test reads the fields just assigned, so it effectively checks the arguments; on
		// failure, state is updated with 3 and the fields are reset before returning false.
		if (!LoginState.useSavedCredentials && (LoginState.username.equals("") || LoginState.password.equals(""))) {
			LoginHelper.updateLoginState(3, -689201397);
			TypeInfoProvider.resetLoginFields((short) -18732);
			return false;
		} else {
			// The retry counter and timers are reset only when the stage check does not match.
			if (153 != LoginState.loginStage * 1511927663) {
				LoginState.retryCount = 0;
				LoginState.retryDelay = -963050607;
				LoginState.retryTimeout = -1957401955;
			}
			LoginState.connectionState.pending = false;
			LoginHelper.updateLoginState(-3, 1880676373);
			LoginState.statusCode = -1426359206;
			LoginManager2.loginAttemptCount = 0;
			LoginManager2.loginTimeoutTicks = 0;
			return true;
		}
	}

	static final void executeClientScript(ScriptState state, int unused) {
		// The alternate frame is used only while useAltFrame is set.
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		ObjectDefinitions definitions = frame.definitions;
		ScriptContext context = frame.context;
		ScriptInvoker.invokeScript(definitions, context, state, -1534889884);
	}

	static final void handleStringOperand(ObjectDefinitions definitions, ScriptContext context, ScriptState state, byte unused) {
		String string;
		// Pops the top object: the pointer is moved before it indexes the stack.
		string = (String) state.objectStack[(state.objectStackPointer -= -1703722911) * 201286561];
		// When parseTriggers returns non-null, the final character is dropped before the arguments
		// are built.
		if (ScriptHelper2.parseTriggers(string, state, 212298313) != null)
			string = string.substring(0, string.length() - 1);
		definitions.cachedArgs = CameraController2.buildArgumentArray(string, state, (byte) -67);
		definitions.dirty = true;
	}

	static final void clearPendingState(ScriptState state, int unused) {
		DefinitionCache.clearCache(-1964115909);
		MenuInputHandler.disabled = false;
	}

	static final void initWidgetState(ObjectDefinitions definitions, ScriptContext context, ScriptState state, int unused) {
		definitions.objectType = -2090128111;
		definitions.modelId = 213474843 * client.localPlayerIndex;
		definitions.modelVariant = 0;
		// The state command is sent only under this seed condition and only when the context is
		// not detached.
		if (-1 == 1416782733 * definitions.baseHashSeed2 && !context.detached)
			AcceleratingCameraMovement.sendStateCommand(1191272663 * definitions.baseHashSeed, -2031228015);
	}

	/**
	 * An existing wrapper is reused and its message extended, so rewrapping "a" with "b" yields "a
	 * b" and nested calls build up a trail of context.
	 */
	public static WrappedRuntimeException wrapException(Throwable throwable, String context) {
		WrappedRuntimeException wrapped;
		if (throwable instanceof WrappedRuntimeException) {
			wrapped = (WrappedRuntimeException) throwable;
			wrapped.message = new StringBuilder().append(wrapped.message).append(' ').append(context).toString();
		} else
			wrapped = new WrappedRuntimeException(throwable, context);
		return wrapped;
	}
}
